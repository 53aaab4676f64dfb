/*
 * Builds the news SDK's analytics events as DataMap params and passes each one to EventReporter
 * with the app-wide context from ContextHolder. Detail pages report opening and closing. The three
 * short-video events share one helper, which adds the video's orientation, the origin, and the
 * item's id and source to any extras the caller passes.
 */
package stats;

import com.smart.app.jijia.xin.todayNews.analysis.DataMap;
import com.smart.system.commonlib.ContextHolder;
import com.smart.system.infostream.entity.IBaseNews;

/** The news SDK's events, reported through EventReporter. */
public class StatsReporter {

    /**
     * Each argument goes under its own key, and channelType is the only int among them.
     */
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
        // The stay time goes out as a string; for example, 4500 becomes "4500".
        EventReporter.onEvent(ContextHolder.getContext(), "detail_close", DataMap.create()
                .putString("newsId", newsId)
                .putString("stayTime", String.valueOf(stayTime)));
    }

    public static void reportFullScreenClick(int videoOrientation, String from, IBaseNews news, DataMap extra) {
        // The three draw-video methods differ only in the event name they pass.
        reportDrawVideo("draw_video_full_screen_click", videoOrientation, from, news, extra);
    }

    public static void reportRelatedClick(int videoOrientation, String from, IBaseNews news, DataMap extra) {
        reportDrawVideo("draw_video_related_click", videoOrientation, from, news, extra);
    }

    public static void reportPageSelected(int videoOrientation, String from, IBaseNews news, DataMap extra) {
        reportDrawVideo("draw_video_page_selected", videoOrientation, from, news, extra);
    }

    /** A short-video page's event: the video's orientation (1 landscape, 2 portrait), where the page came from and the item. */
    private static void reportDrawVideo(String event, int videoOrientation, String from, IBaseNews news, DataMap extra) {
        // With no extras, a fresh DataMap is the base. A null news passes null for newsId and
        // cpSrc.
        EventReporter.onEvent(ContextHolder.getContext(), event, (extra != null ? extra : DataMap.create())
                .putInt("videoOrientation", videoOrientation)
                .putString("from", from)
                .putString("newsId", news == null ? null : news.getId())
                .putString("cpSrc", news == null ? null : news.getCpSrc()));
    }
}
