package report;

import android.util.Log;

/**
 * Logs errors that are caught and not otherwise handled.
 */
public class ErrorLogger {

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
