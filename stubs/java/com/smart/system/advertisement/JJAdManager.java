package com.smart.system.advertisement;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the ad SDK (no ad service here): every request answers "no fill".
 */
public class JJAdManager {

    private static final JJAdManager INSTANCE = new JJAdManager();

    public static JJAdManager getInstance() {
        return INSTANCE;
    }

    public interface WebViewAdListener {
        void onAdLoaded(View adView);

        void onAdFailed(String reason);
    }

    /** The ad under a web page: answers no fill on the main thread. */
    public void loadWebViewAd(Activity activity, String posId, String channelType, int timeoutSeconds, WebViewAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailed("no fill"));
    }
}
