package helper;

import android.view.View;

/**
 * Names of view visibilities, for logs.
 */
public class VisibilityUtils {

    public static String getName(int visibility) {
        return visibility == View.VISIBLE ? "VISIBLE" : visibility == View.INVISIBLE ? "INVISIBLE" : "GONE";
    }
}
