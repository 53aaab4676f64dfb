package stats;

import com.smart.app.jijia.xin.todayNews.analysis.DataMap;
import com.smart.system.commonlib.ContextHolder;

/** The news SDK's events, reported through EventReporter. */
public class StatsReporter {

    public static void reportDetailOpen(String fromPage, String pageType, int channelType, String title, String source, String category) {
        EventReporter.onEvent(ContextHolder.getContext(), "detail_open", DataMap.create()
                .putString("from", fromPage)
                .putString("pageType", pageType)
                .putInt("channelType", channelType)
                .putString("title", title)
                .putString("source", source)
                .putString("category", category));
    }

    public static void reportDetailClose(String newsId, long stayTime) {
        EventReporter.onEvent(ContextHolder.getContext(), "detail_close", DataMap.create()
                .putString("newsId", newsId)
                .putString("stayTime", String.valueOf(stayTime)));
    }
}
