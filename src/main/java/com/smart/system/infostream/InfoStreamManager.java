package com.smart.system.infostream;

import android.app.Activity;
import android.content.Intent;

import com.smart.system.infostream.ui.detail.DetailRecordListActivity;

/**
 * The news SDK's entry points.
 */
public class InfoStreamManager {

    private static final InfoStreamManager INSTANCE = new InfoStreamManager();

    public static InfoStreamManager getInstance() {
        return INSTANCE;
    }

    /** Whether a detail page pins the player of its video to the top while the page scrolls. */
    public boolean isVideoDetailPlayerSticky() {
        return true;
    }

    /** Opens the list of the news read (the browse history). */
    public void openBrowseHistory(Activity activity, String from) {
        activity.startActivity(new Intent(activity, DetailRecordListActivity.class)
                .putExtra(DetailRecordListActivity.EXTRA_TYPE, DetailRecordListActivity.TYPE_HISTORY));
    }

    /** Opens the list of the news collected. */
    public void openMyCollection(Activity activity, String from) {
        activity.startActivity(new Intent(activity, DetailRecordListActivity.class)
                .putExtra(DetailRecordListActivity.EXTRA_TYPE, DetailRecordListActivity.TYPE_COLLECTION));
    }
}
