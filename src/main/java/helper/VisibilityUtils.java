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

    public static String visibilityName(int visibility) {
        return getName(visibility);
    }

    /** Sets the view's visibility, alpha and translation (x, y) at once. */
    public static void setState(View view, int visibility, float alpha, float translationX, float translationY) {
        view.setVisibility(visibility);
        view.setAlpha(alpha);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
    }
}
