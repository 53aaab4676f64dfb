package logging;

import android.util.Log;

/**
 * The app's log. Debug output is on where the tag SmartInfo is loggable at DEBUG.
 */
public class AppLogger {
    private static final String TAG = "SmartInfo";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static boolean isLoggable() {
        return isDebug();
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logFormat(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void logf(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
