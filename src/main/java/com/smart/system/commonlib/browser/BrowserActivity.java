package com.smart.system.commonlib.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A screen that shows one web page in a WebView.
 */
public class BrowserActivity extends Activity {

    public static void start(Context context, BrowserActivityParams params) {
        context.startActivity(new Intent(context, BrowserActivity.class).putExtra("url", params.getUrl()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
