package com.smart.system.infostream.newscard.presenter;

import stats.StatsReporter;
import storage.DetailRecordStore;

/**
 * Hands what happened on a news detail page back to the news cards' side.
 */
public class NewsCardRefresher {

    /** The detail page of newsId closed; the record holds how long it was read. */
    public static void onDetailClosed(String newsId, DetailRecordStore.Record record) {
        StatsReporter.reportDetailClose(newsId, record == null ? 0 : record.getStayTime());
    }
}
