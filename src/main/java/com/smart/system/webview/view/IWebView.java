package com.smart.system.webview.view;

/**
 * The web view that the page callbacks of {@link com.smart.system.webview.WebPlusClientCallBack}
 * come from.
 */
public interface IWebView {

    String getUrl();
}
