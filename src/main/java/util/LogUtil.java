/*
 * Forwards debug log calls, under several method names, to AppLogger.
 */
package util;

import logging.AppLogger;

/** The app's logger (the same logcat output as AppLogger). */
public class LogUtil {

    /**
     * A fixed false, independent of what isDebug() reports from AppLogger.
     */
    public static final boolean DEBUG = false;

    public static boolean isDebug() {
        return AppLogger.isDebug();
    }

    public static void d(String tag, String msg) {
        AppLogger.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        AppLogger.log(tag, msg);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        AppLogger.logFormat(tag, format, args);
    }
}
