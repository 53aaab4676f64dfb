/*
 * Clicks the pin-to-top control inside the web page by running a script in the WebView, with
 * retries until the script succeeds for the current URL. It acts only when InfoStreamManager has
 * video-detail pinning enabled. executingJs blocks a second script while one is pending.
 * stickyResult remembers the last outcome, tagged with the URL it ran for.
 */
package com.smart.system.infostream.ui.webDetail;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.GsonUtils;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.webview.view.AdWebView;

import logging.AppLogger;

/**
 * 处理置顶逻辑
 */
public class StickyOnTopHelper {
    private AdWebView webView;
    private StickyResult stickyResult;
    private boolean executingJs = false;

    public StickyOnTopHelper(AdWebView webView) {
        this.webView = webView;
    }

    public void setStickyOnTopIfNeeded(final String src, final String url) {
        boolean isVideoDetailPlayerSticky = InfoStreamManager.getInstance().isVideoDetailPlayerSticky();
        // A past run counts as successful only if it succeeded and ran for this same URL. A new
        // URL, a failed run or an unparsable reply all let the next call try again.
        boolean executeJsSuccess = stickyResult != null && stickyResult.url != null && stickyResult.isSuccess() && stickyResult.url.equals(url);
        AppLogger.logf("BaiduPlayerStickyOnTopHelper", "setStickyOnTopIfNeed 调用场景 %s, 是否正在执行JS[%s], 执行JS成功[%s], isVideoDetailPlayerSticky[%s] Url:%s",
                src, executingJs, executeJsSuccess, isVideoDetailPlayerSticky, url);
        // 当前url没有在执行JS，且没有执行成功，调用JS！
        if (!TextUtils.isEmpty(url) && isVideoDetailPlayerSticky && !executeJsSuccess && !executingJs) {
            executingJs = true;
            String jsFunction = "function() {\n" +
                    "        var elements = document.getElementsByClassName('vjs-control vjs-button vjs-sticky-top-btn');\n" +
                    "        if (elements.length > 0) {\n" +
                    "            console.log(\"找到【置顶】按钮\");\n" +
                    "            var stickyTopBtn = elements[0];\n" +
                    "            stickyTopBtn.click();\n" +
                    "            return { \"success\": true };\n" +
                    "        } else {\n" +
                    "            console.log(\"未找到【置顶】按钮\");\n" +
                    "            return { \"success\": false };\n" +
                    "        }\n" +
                    "    }";
            // Wraps the function in parentheses and calls it at once. evaluateJavascript then
            // passes the returned object to the callback as JSON text such as {"success":true}.
            String stickJs = "(" + jsFunction + ")()";
            AppLogger.logf("BaiduPlayerStickyOnTopHelper", "JsFunction %s", jsFunction);
            webView.evaluateJavascript(stickJs, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    AppLogger.logf("BaiduPlayerStickyOnTopHelper", "setStickyOnTopIfNeed 执行完成 %s, %s",
                            src, s);
                    // If parsing yields null, stickyResult becomes null, so the next call retries.
                    // executingJs is cleared whatever the outcome.
                    StickyResult result = GsonUtils.fromJson(s, StickyResult.class);
                    if (result != null) {
                        // The script only reports success, so the URL from the triggering call is
                        // attached here for the same-URL check.
                        result.setUrl(url);
                    }
                    executingJs = false;
                    stickyResult = result;
                }
            });
        }
    }

    /**
     * Holds the parsed script reply. success comes from the JSON key "success", and url is filled
     * in locally after parsing.
     */
    public static class StickyResult {
        @SerializedName("success")
        @Expose
        private boolean success;
        private String url;

        public boolean isSuccess() {
            return success;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
