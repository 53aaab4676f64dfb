package webview;

import android.content.Context;
import android.webkit.WebSettings;

import java.io.Serializable;

/**
 * How a WebView is set up: scripts and DOM storage on, text zoom at the system's font scale.
 */
public class WebViewOptions implements Serializable {
    private int textZoom = 100;

    public static WebViewOptions create(Context context) {
        WebViewOptions options = new WebViewOptions();
        options.textZoom = Math.round(context.getResources().getConfiguration().fontScale * 100);
        return options;
    }

    public void apply(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(textZoom);
    }
}
