/*
 * A singleton that decides whether a fullscreen hint may be triggered from the detail page, using
 * a record loaded from preferences under "fullscreen_tips" when the singleton is created. The hint
 * is allowed on days that match neither recorded date. Once the finished state is reached, it
 * blocks both the check and further updates. Because that state is derived from the saved record,
 * it also holds after later loads.
 */
package com.smart.system.infostream.newscard;

import com.smart.system.infostream.InfoStreamEnv;

import logging.AppLogger;

import utils.DateUtils;

import prefs.PreferenceHelper;

public class FullscreenTipsUtils {
    private static FullscreenTipsUtils INSTANCE = new FullscreenTipsUtils();
    private FullscreenTipsRecord records;
    private boolean isEndInVideoPlayer;

    private FullscreenTipsUtils() {
        loadRecords();
    }

    private void loadRecords() {
        // 加载持久化信息
        FullscreenTipsRecord fullscreenTipsRecord = PreferenceHelper.getInstance().getObject(InfoStreamEnv.getContext(), "fullscreen_tips", FullscreenTipsRecord.class);
        // A missing record starts empty, so the date checks below compare against nulls and allow
        // the hint.
        this.records = fullscreenTipsRecord != null ? fullscreenTipsRecord : new FullscreenTipsRecord();
        // Finished once a first date has been recorded together with either ad field.
        this.isEndInVideoPlayer = this.records.firstDate != null && (this.records.firstAd != null || this.records.secondAd != null);
        AppLogger.log("FullscreenTipsUtils", "init json:" + fullscreenTipsRecord + ", mIsEndInVideoPlayer:" + isEndInVideoPlayer);
    }

    /**
     * 是否允许在详情页触发沉浸式提示
     */
    public boolean allowShowInDetailPage() {
        boolean allowShow = false;
        if (isEndInVideoPlayer) {
            return allowShow;
        }
        String curDate = DateUtils.getToday();
        AppLogger.log("FullscreenTipsUtils", "allowShowInDetailPage mRecords:" + records + ", curDate:" + curDate);
        // Today must differ from both dates. With firstDate equal to today the answer is false,
        // and with neither date set it is true.
        if (!curDate.equals(records.firstDate) && !curDate.equals(records.secondDate)) {
            allowShow = true;
        }
        return allowShow;
    }

    /**
     * 更新记录（状态联动）
     */
    public void updateRecords(boolean firstDate, boolean secondDate) {
        if (isEndInVideoPlayer) {
            return;
        }
        String curDate = DateUtils.getToday();
        // Marking the first date finishes the flow at once when either ad field is already set;
        // the record is still saved below.
        if (firstDate) {
            records.firstDate = curDate;
            if (records.firstAd != null || records.secondAd != null) {
                isEndInVideoPlayer = true;
            }
        }
        if (secondDate) {
            records.secondDate = curDate;
        }
        PreferenceHelper.getInstance().putObject(InfoStreamEnv.getContext(), "fullscreen_tips", records);
    }

    public static FullscreenTipsUtils getInstance(){
        return INSTANCE;
    }
}
