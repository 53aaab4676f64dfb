package imageutil;

import android.content.Context;
import android.widget.ImageView;

import imageloader.ImageLoader;

/**
 * Static shortcuts over {@link ImageLoader}.
 */
public class ImageUtils {

    /** Loads the url into the view; type 1 crops the image to fill the view. */
    public static void load(Context context, String url, ImageView view, int type) {
        if (type == 1) {
            ImageLoader.with(context).load(url).centerCrop().into(view);
        } else {
            ImageLoader.with(context).load(url).into(view);
        }
    }

    public static void clear(Context context, ImageView view) {
        ImageLoader.with(context).clear(view);
    }
}
