/*
 * Shows one web page in its own WebView. start packs the params into three intent extras, url,
 * postData and options, and onCreate reads them back under the same keys, so the keys must stay in
 * step. onCreate applies the options before any load, then either POSTs the data or does a plain
 * GET. The back key steps through the page history before it leaves, and onDestroy releases the
 * WebView.
 */
package com.smart.system.commonlib.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import webview.WebViewOptions;

/**
 * A screen that shows one web page in a WebView: the params' URL, POSTing their data if any.
 * Back walks the page history first.
 */
public class BrowserActivity extends Activity {
    private WebView webView;

    public static void start(Context context, BrowserActivityParams params) {
        Intent intent = new Intent(context, BrowserActivity.class).putExtra("url", params.getUrl())
                .putExtra("postData", params.postData).putExtra("options", params.webViewOptions);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs a new task; without the flag Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        WebViewOptions options = (WebViewOptions) getIntent().getSerializableExtra("options");
        if (options != null) {
            options.apply(webView.getSettings());
        }
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        String postData = getIntent().getStringExtra("postData");
        if (postData != null) {
            webView.postUrl(url, postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
