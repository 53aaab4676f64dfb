package com.smart.system.webview;

import com.smart.system.webview.view.IWebView;

/**
 * The page callbacks of an AdWebView; a page overrides the ones it needs.
 */
public abstract class WebPlusClientCallBack {

    /**
     * @param currentIndex the page's index in the web history, 0 for the first page
     */
    public void onPageFinished(String url, int currentIndex, int progress) {
    }

    public void onProgressChanged(IWebView view, int newProgress) {
    }

    public void onReceivedTitle(IWebView view, String title) {
    }
}
