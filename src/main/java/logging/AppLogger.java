package logging;

import android.util.Log;

/**
 * The SDK's log.
 */
public class AppLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
