/*
 * Shows an article page in a WebView inside a swipe-back activity. onCreate reads the intent into
 * DetailIntentParams, sets up the WebView, and picks the font handling by URL. It then wires
 * WebDetailController to the voice button, binds DetailPageHelper to the bottom button group, and
 * creates StickyOnTopHelper before loading the URL. Page-finished, progress and title events all
 * go from webClientCallBack to the controller and the sticky helper. Pause, resume and destroy are
 * forwarded to the WebView and both helpers. Text zoom changes from the page helper arrive through
 * onTextZoomChanged.
 */
package com.smart.system.infostream.ui.webDetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.system.commonlib.AppContextHolder;
import com.smart.system.commonlib.module.tts.TextToSpeechControlManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoActivityDetailBinding;
import com.smart.system.infostream.InfoStreamSettings;
import com.smart.system.infostream.InfoStreamTracker;
import com.smart.system.infostream.newscard.presenter.NewsCardRefresher;
import com.smart.system.infostream.ui.detail.BaseDetailActivity;
import com.smart.system.webview.WebPlusClientCallBack;
import com.smart.system.webview.view.AdWebView;
import com.smart.system.webview.view.IWebView;

import helper.VisibilityUtils;
import logging.AppLogger;
import stats.StatsReporter;
import storage.DetailRecordStore;

public class SmartInfoDetailActivity extends BaseDetailActivity implements View.OnClickListener, InfoStreamSettings.TextZoomListener {
    protected SmartInfoActivityDetailBinding binding;
    protected DetailIntentParams intentParams;
    private AdWebView webView;
    private WebDetailController webDetailController;
    private DetailPageHelper pageHelper;
    private StickyOnTopHelper stickyOnTopHelper;

    @Override
    public void onBackPressed() {
        // Back walks the WebView's own history first and leaves the activity only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.WHITE)
                .init();
        binding = SmartInfoActivityDetailBinding.inflate(getLayoutInflater());
        binding.setClickListener(this);
        setContentView(binding.getRoot());
        VisibilityUtils.setupSwipeBack(binding.swipeBackLayout);

        Intent intent = getIntent();
        intentParams = new DetailIntentParams(intent);
        String detailUrl = intentParams.getUrl();
        // 初始化WebView
        webView = findViewById(R.id.ad_web_view);
        // The callback is registered before the controller and helpers exist. Its methods read
        // those fields only when pages load, which starts with loadUrl at the end of onCreate.
        webView.setWebPlusClientCallBack(webClientCallBack);
        // The WebView position id is the intent's position id with a fixed suffix appended. The
        // same value is used for init and statistics.
        String webViewPosId = intentParams.getPosId() + "/8010000/1";
        AppLogger.log(TAG, "webViewPosId:" + webViewPosId + " channelId:" + intentParams.getChannelId() + ", url:" + intentParams.getUrl());
        webView.init(this, webViewPosId, String.valueOf(intentParams.getChannelType()), 15);
        webView.setStatisticsArgs(webViewPosId, intentParams.getChannelId());

        // For URLs with this prefix, the font size is passed as a URL parameter and the zoom is
        // kept at 100. Other URLs get the saved font scale as text zoom, unless it is 100, the
        // WebView default.
        if (detailUrl != null && detailUrl.startsWith("https://cpu.baidu.com/api/")) {
            detailUrl = VisibilityUtils.decorateUrl(detailUrl, InfoStreamSettings.getInstance().getUrlFontParam());
            webView.setTextZoom(100);
        } else {
            // 设置字号
            int fontScale = InfoStreamSettings.getInstance().getFontScale();
            AppLogger.logf(TAG, "onCreate fontScale:%d", fontScale);
            if (fontScale != 100) {
                webView.setTextZoom(fontScale);
            }
        }

        webDetailController = new WebDetailController(webView, binding.buttonGroup.getBtnVoice(), detailUrl);
        webDetailController.start();

        pageHelper = new DetailPageHelper(TAG);
        pageHelper.setTextZoomListener(this);
        pageHelper.bind(this, binding.rootView, binding.buttonGroup, intentParams, InfoStreamSettings.getInstance().getPageConfig(), false);

        stickyOnTopHelper = new StickyOnTopHelper(webView);

        StatsReporter.reportDetailOpen(intentParams.getFromPage(), "web_detail",
                intentParams.getChannelType(), intentParams.getTitle(), intentParams.getSource(), intentParams.getCategory());

        applyParams(intentParams);
        // 加载h5
        if (!TextUtils.isEmpty(detailUrl)) {
            webView.loadUrl(detailUrl);
        } else {
            finish();
        }
    }

    private WebPlusClientCallBack webClientCallBack = new WebPlusClientCallBack() {
        @Override
        public void onPageFinished(String url, int currentIndex, int progress) {
            super.onPageFinished(url, currentIndex, progress);
            AppLogger.log(TAG, "onPageFinished url:" + url
                    + ", currentIndex:" + currentIndex + ", progress:" + progress);
            // Blank-page loads are ignored. currentIndex 0 marks the first page and notifies the
            // tracker. A positive index clears the first-page flag, and a negative index changes
            // neither.
            if (!"about:blank".equals(url)) {
                webDetailController.onPageUpdated("onPageFinished", webView.getUrl());
                stickyOnTopHelper.setStickyOnTopIfNeeded("onPageFinished", webView.getUrl());

                if (currentIndex == 0) {
                    InfoStreamTracker.getInstance().onDetailPageLoaded(SmartInfoDetailActivity.this);
                    pageHelper.setFirstPage(true);
                }
                if (currentIndex > 0) {
                    pageHelper.setFirstPage(false);
                }
            }
        }

        @Override
        public void onProgressChanged(IWebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            AppLogger.logf(TAG, "onProgressChanged 加载进度：%d", newProgress);
            // Progress of 70 or more is treated as enough to act on. Repeated calls during one
            // load are allowed: StickyOnTopHelper skips work while a script is running or after it
            // succeeded for the same URL.
            if (newProgress >= 70) {
                webDetailController.onPageUpdated("onProgressChanged" + newProgress, view.getUrl());
                stickyOnTopHelper.setStickyOnTopIfNeeded("onProgressChanged" + newProgress, view.getUrl());
            }
        }

        @Override
        public void onReceivedTitle(IWebView view, String title) {
            super.onReceivedTitle(view, title);
            AppLogger.logf(TAG, "onReceivedTitle 网页标题：%s", title);
            webDetailController.onPageUpdated("onReceivedTitle", view.getUrl());
            stickyOnTopHelper.setStickyOnTopIfNeeded("onReceivedTitle", view.getUrl());
        }
    };

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent and cleared before destroy. This happens
            // before super.onDestroy and before the helpers are destroyed.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
        webDetailController.destroy();
        pageHelper.onDestroy();

        // Sends the news id and the detail record stored under this page's key to
        // NewsCardRefresher.
        NewsCardRefresher.onDetailClosed(intentParams.getNewsId(), DetailRecordStore.getInstance(AppContextHolder.getContext()).getRecord(getPageKey()));
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        webDetailController.pause();
        pageHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webDetailController.resume();
        pageHelper.onResume();
        // Text-to-speech is attached on every resume, with binding.rootView as its view.
        TextToSpeechControlManager.getInstance().attach(this, binding.rootView, 100);
    }

    @Override
    public void onTextZoomChanged(float textZoomFloat) {
        // Converts the zoom factor to a percentage, truncating. For example, 1.25 gives 125 and
        // 1.333 gives 133.
        int textZoomPercent = (int) (textZoomFloat * 100);
        webView.setTextZoom(textZoomPercent);
    }

}
