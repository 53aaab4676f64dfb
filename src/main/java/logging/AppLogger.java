package logging;

import android.util.Log;

/**
 * The app's debug log.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logf(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
