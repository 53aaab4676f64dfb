/*
 * Sends video cache log messages to two sinks: AppLogger when debug logging is on, and
 * HttpUrlLogger when that logger is enabled. Each message is tagged with its cache key and, when
 * given, a URL. The variants without a URL pass null for it.
 */
package videocache;

import android.util.Log;

import androidx.annotation.Nullable;

import com.smart.system.videoplayer.videocache.HttpUrlLogger;
import com.smart.system.videoplayer.videocache.VideoCacheUtils;

import logging.AppLogger;

public final class VideoCacheLogger {
    /**
     * Copied from AppLogger.DEBUG when this class is initialized.
     */
    public static final boolean DEBUG = AppLogger.DEBUG;
    private static final String TAG = "Smart_InfoVideoCache";

    public static void logDebugWithUrl(String cacheKey, @Nullable String url, String msg) {
        if (DEBUG) {
            AppLogger.println(Log.DEBUG, TAG, cacheKey, msg, null);
        }
        if (HttpUrlLogger.isEnabled()) {
            HttpUrlLogger.getInstance().log(cacheKey, url, msg);
        }
    }

    /**
     * Goes only to AppLogger; the throwable and the url never reach HttpUrlLogger.
     */
    public static void logDebugThrowable(String cacheKey, @Nullable String url, String msg, Throwable tr) {
        if (DEBUG) {
            AppLogger.println(Log.DEBUG, TAG, cacheKey, msg, tr);
        }
    }

    public static void logDebugFormatWithUrl(String cacheKey, @Nullable String url, String format, Object... formatArgs) {
        if (DEBUG) {
            // The message is formatted separately for each sink, with String.format here and
            // VideoCacheUtils.format below, and only when that sink is active, so with both sinks
            // off no formatting happens.
            AppLogger.println(Log.DEBUG, TAG, cacheKey, String.format(format, formatArgs), null);
        }
        if (HttpUrlLogger.isEnabled()) {
            HttpUrlLogger.getInstance().log(cacheKey, url, VideoCacheUtils.format(format, formatArgs));
        }
    }

    public static void logErrorWithUrl(String cacheKey, @Nullable String url, String msg) {
        if (DEBUG) {
            AppLogger.println(Log.ERROR, TAG, cacheKey, msg, null);
        }
        if (HttpUrlLogger.isEnabled()) {
            HttpUrlLogger.getInstance().log(cacheKey, url, msg);
        }
    }

    public static void logWarningWithUrl(String cacheKey, @Nullable String url, String msg) {
        if (DEBUG) {
            AppLogger.println(Log.WARN, TAG, cacheKey, msg, null);
        }
        if (HttpUrlLogger.isEnabled()) {
            HttpUrlLogger.getInstance().log(cacheKey, url, msg);
        }
    }

    public static void logDebugFormat(String cacheKey, String format, Object... formatArgs) {
        logDebugFormatWithUrl(cacheKey, null, format, formatArgs);
    }

    public static void logError(String cacheKey, String msg) {
        logErrorWithUrl(cacheKey, null, msg);
    }

    public static void logWarning(String cacheKey, String msg) {
        logWarningWithUrl(cacheKey, null, msg);
    }
}
