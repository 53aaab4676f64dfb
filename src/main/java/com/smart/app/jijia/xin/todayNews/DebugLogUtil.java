package com.smart.app.jijia.xin.todayNews;

import android.util.Log;

/**
 * The app's debug log.
 */
public class DebugLogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
