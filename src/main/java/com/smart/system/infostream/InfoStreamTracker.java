package com.smart.system.infostream;

import android.app.Activity;

import logging.AppLogger;

/**
 * Follows the news SDK's pages as they load.
 */
public class InfoStreamTracker {

    private static final InfoStreamTracker INSTANCE = new InfoStreamTracker();

    public static InfoStreamTracker getInstance() {
        return INSTANCE;
    }

    /** The first page of a detail page has loaded. */
    public void onDetailPageLoaded(Activity activity) {
        AppLogger.log("InfoStreamTracker", "detail page loaded: " + activity.getClass().getSimpleName());
    }
}
