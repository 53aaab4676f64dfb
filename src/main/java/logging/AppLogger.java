package logging;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK parts' logger: writes to logcat under the given tag; the formatting variants use
 * String.format. isDebug() is the debug-build switch, off in this (release) build.
 */
public class AppLogger {

    /** The debug-build switch as a field, off like isDebug(). */
    public static boolean debugEnabled = false;

    public static boolean isDebug() {
        return false;
    }

    public static boolean isLoggable() {
        return isDebug();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void logFormat(String tag, String format, Object... args) {
        log(tag, String.format(Locale.getDefault(), format, args));
    }

    public static void logf(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(Locale.getDefault(), format, args));
    }
}
