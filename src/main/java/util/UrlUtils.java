package util;

import android.net.Uri;

/** Address helpers. */
public class UrlUtils {

    /** The address's host, or null. */
    public static String getDomain(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
