package com.smart.system.commonlib.browser;

/**
 * What BrowserActivity opens.
 */
public class BrowserActivityParams {

    private String url;

    public static BrowserActivityParams create() {
        return new BrowserActivityParams();
    }

    public BrowserActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
