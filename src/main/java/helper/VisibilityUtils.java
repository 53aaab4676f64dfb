package helper;

import android.net.Uri;
import android.view.View;

import com.smart.system.infostream.ui.detail.SwipeBackLayout;

/**
 * View and URL helpers of the news pages.
 */
public class VisibilityUtils {

    /** Lets a swipe from the left edge close the page. */
    public static void setupSwipeBack(SwipeBackLayout layout) {
        layout.setSwipeBackEnabled(true);
    }

    /** The URL with the query parameter (name=value) added. */
    public static String decorateUrl(String url, String param) {
        return url + (Uri.parse(url).getQuery() == null ? "?" : "&") + param;
    }

    /** A view visibility's name, for logs. */
    public static String getName(int visibility) {
        return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE";
    }
}
