/*
 * Holds what BrowserActivity.start reads: create gives an empty instance and each setter returns
 * it for chaining. Only url has a getter; postData and webViewOptions are package-private and read
 * directly. Unset fields stay null, and a null postData means a GET.
 */
package com.smart.system.commonlib.browser;

import webview.WebViewOptions;

/**
 * What BrowserActivity opens: a URL, with form data to POST to it if given.
 */
public class BrowserActivityParams {

    private String url;
    String postData;
    WebViewOptions webViewOptions;

    public static BrowserActivityParams create() {
        return new BrowserActivityParams();
    }

    public BrowserActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public BrowserActivityParams setPostData(String postData) {
        this.postData = postData;
        return this;
    }

    public BrowserActivityParams setWebViewOptions(WebViewOptions webViewOptions) {
        this.webViewOptions = webViewOptions;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
