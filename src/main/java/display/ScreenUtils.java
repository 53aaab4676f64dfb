/*
 * Reads the screen's size in pixels from the context's display metrics.
 */
package display;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in pixels. */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenShortSide(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side is the same in either orientation, e.g. 1080 for a 1080x2340 screen.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
