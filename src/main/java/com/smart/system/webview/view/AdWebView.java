package com.smart.system.webview.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.webview.WebPlusClientCallBack;

import logging.AppLogger;

/**
 * The SDK's web view: it hands the page callbacks to a {@link WebPlusClientCallBack} and shows the
 * ad of its position under the page when the ad SDK fills it.
 */
public class AdWebView extends WebView implements IWebView {

    private static final String TAG = "AdWebView";
    private WebPlusClientCallBack callBack;
    private String statsPosId;
    private String statsChannelId;

    public AdWebView(Context context) {
        super(context);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebPlusClientCallBack(WebPlusClientCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Sets the page up (JavaScript, DOM storage, the callbacks) and asks the ad SDK for the ad of
     * posId, waiting at most adTimeoutSeconds.
     */
    public void init(Activity activity, String posId, String channelType, int adTimeoutSeconds) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (callBack != null) {
                    callBack.onPageFinished(url, copyBackForwardList().getCurrentIndex(), getProgress());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (callBack != null) {
                    callBack.onProgressChanged(AdWebView.this, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (callBack != null) {
                    callBack.onReceivedTitle(AdWebView.this, title);
                }
            }
        });
        JJAdManager.getInstance().loadWebViewAd(activity, posId, channelType, adTimeoutSeconds, new JJAdManager.WebViewAdListener() {
            @Override
            public void onAdLoaded(View adView) {
                addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void onAdFailed(String reason) {
                AppLogger.log(TAG, "no ad for " + statsPosId + " (" + statsChannelId + "): " + reason);
            }
        });
    }

    /** The page's text size in percent, 100 for the normal size. */
    public void setTextZoom(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }

    /** The position and channel that the ad's events are counted under. */
    public void setStatisticsArgs(String posId, String channelId) {
        this.statsPosId = posId;
        this.statsChannelId = channelId;
    }
}
