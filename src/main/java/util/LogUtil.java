package util;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
