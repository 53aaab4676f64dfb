package stats;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.AppLogger;

/**
 * Reports the app's events.
 */
public class StatsReporter {

    private static final String TAG = "StatsReporter";

    public static void reportDetailOpen(String fromPage, String pageType, int channelType, String title, String source, String category) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("from", fromPage);
        params.put("page", pageType);
        params.put("channelType", channelType);
        params.put("title", title);
        params.put("source", source);
        params.put("category", category);
        reportEvent("detail_open", params);
    }

    public static void reportDetailClose(String newsId, long stayTime) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("newsId", newsId);
        params.put("stayTime", stayTime);
        reportEvent("detail_close", params);
    }

    public static void reportEvent(String event, Map<String, Object> params) {
        AppLogger.log(TAG, event + " " + params);
    }
}
