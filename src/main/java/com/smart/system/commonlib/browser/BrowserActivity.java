package com.smart.system.commonlib.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

/**
 * A plain in-app browser: loads the params' URL (POSTing their data if any); Back walks the page
 * history first.
 */
public class BrowserActivity extends Activity {
    private static final String EXTRA_PARAMS = "browser_params";
    private WebView webView;

    public static void start(Context context, BrowserActivityParams params) {
        Intent intent = new Intent(context, BrowserActivity.class).putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrowserActivityParams params = (BrowserActivityParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        if (params.webViewOptions != null) {
            params.webViewOptions.apply(webView.getSettings());
        }
        setContentView(webView);
        if (params.postData != null) {
            webView.postUrl(params.url, params.postData.getBytes(StandardCharsets.UTF_8));
        } else {
            webView.loadUrl(params.url);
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
