package com.smart.app.jijia.xin.todayNews;

import logging.AppLogger;

/** The app's debug log (the same logcat output as AppLogger). */
public class DebugLogUtil {

    public static void d(String tag, String msg) {
        AppLogger.log(tag, msg);
    }

    public static void log(String tag, String msg) {
        AppLogger.log(tag, msg);
    }
}
