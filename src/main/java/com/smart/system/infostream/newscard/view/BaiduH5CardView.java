/*
 * Shows a Baidu CpuAdView content feed inside a card, creating and loading it on the first resume
 * and forwarding later pauses, resumes, back presses and destruction to it. A full-size
 * NewsCardPagerErrorView covers the feed with a loading state until an ad or content impression
 * arrives or a timeout fires. On a failed load it shows a no-network or load-error screen with a
 * retry button. The SDK listener turns clicks and impressions into StatsReporter calls, with "1"
 * for ads and "2" for content, and passes landing-page status to the listener in the card's
 * extras.
 */
package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import b4.AdParamUtils;
import b4.AdSdkConfig;
import b4.CustomUserIds;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.smart.system.infostream.ConfigKeys;
import com.smart.system.infostream.InfoStreamSettings;
import com.smart.system.infostream.LpContentListener;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.widget.NewsCardPagerErrorView;

import e4.AppLogger;

import h4.NetworkUtils;

import java.util.ArrayList;
import java.util.Map;

import k4.ConfigParser;

import k5.StatsReporter;

import l5.NewsCardConfig;

public class BaiduH5CardView extends AbsNewsCardView {
    /**
     * Stays null until the first resume runs loadAd; every method that uses it checks for null,
     * and onCardResume treats null as "not loaded yet".
     */
    private CpuAdView adView;
    private boolean loaded = false;
    private final NewsCardPagerErrorView errorView;

    public BaiduH5CardView(Context context, MultiChannel multiChannel, NewsCardConfig newsCardParams) {
        super(context, multiChannel, newsCardParams);
        // Added in the constructor, before any feed view exists, so at first it is the only child
        // and fills the whole card.
        errorView = new NewsCardPagerErrorView(context);
        errorView.setBackgroundColor(Color.WHITE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Forces text zoom to 100 percent on each collected WebView, logging the previous zoom first;
     * the page font size is requested separately through setLpFontSize in loadAd.
     */
    private void setWebViewTextZoom(ArrayList<WebView> webViews) {
        for (WebView wb : webViews) {
            AppLogger.debug("CpuCardViewVideo", "setWebViewTextZoom wv:" + wb + ", "+ wb.getSettings().getTextZoom());

            wb.getSettings().setTextZoom(100);
        }
    }

    private void loadAd() {
        //添加加载框
        errorView.showLoading();
        // Hides the loading state after 2000 ms even if no impression or error callback has
        // arrived; an error callback cancels this timer first.
        postDelayed(timeoutRunnable, 2000);

        CPUWebAdRequestParam.Builder builder = new CPUWebAdRequestParam.Builder();
        int fontSize = InfoStreamSettings.getInstance().get(ConfigKeys.getFontSizeKey());
        builder.setLpFontSize(AdParamUtils.toLpFontSize(fontSize));
        builder.setLpDarkMode(false);
        builder.addExtra("locknews", AdParamUtils.getLockNewsValue());
        builder.setCustomUserId(CustomUserIds.getUserId(getContext()));

        CPUWebAdRequestParam p = builder.build();

        // The channel id is parsed from the channel's source config string, with 1085 passed to
        // the parser as the default.
        final int channelId = ConfigParser.parseInt(multiChannel.getChannelBean().getSourceConfig(), 1085);
        adView = new CpuAdView(getContext(),
                AdSdkConfig.getInstance().getPlaceId(), channelId,
                p, new CpuAdView.CpuAdViewInternalStatusListener() {
            @Override
            public void loadDataError(String message) {
                AppLogger.debug("CpuCardViewVideo", "loadDataError message:" + message);
                // Network availability picks the error screen: without a network the no-network
                // view, otherwise the generic load-error view, and both retry through
                // retryClickListener.
                boolean netEnable = NetworkUtils.isNetworkEnabled(getContext());
                AppLogger.debug("CpuCardViewVideo", "loadDataError message:" + message + ", netEnable:" + netEnable);

                removeCallbacks(timeoutRunnable);
                if (!netEnable) {
                    errorView.showNoNetwork(retryClickListener);
                } else {
                    errorView.showLoadError(retryClickListener);
                }

            }

            @Override
            public void onAdClick() {
                AppLogger.debug("CpuCardViewVideo", "onAdClick");
                StatsReporter.reportClick(multiChannel, null, null, null, null, null, null,
                        null, null, "1", 1, null, null);
            }

            @Override
            public void onAdImpression(String message) {
                AppLogger.debug("CpuCardViewVideo", "onAdImpression " + message + ", isCardResume:" + isResumed());
                // The impression is flagged as shown only if the card is resumed at that moment,
                // so callbacks that arrive while it is paused report show as false.
                final boolean show = isResumed();
                StatsReporter.reportImpression(multiChannel, null, null, null, null, null, null,
                        null, null, "1", show, 1, false, null, null, null);
                errorView.hideLoading();
            }

            @Override
            public void onContentClick() {
                AppLogger.debug("CpuCardViewVideo", "onContentClick");
                StatsReporter.reportClick(multiChannel, null, null, null, null, null, null,
                        null, null, "2", 1, null, null);
            }

            @Override
            public void onContentImpression(String message) {
                AppLogger.debug("CpuCardViewVideo", "onContentImpression " + message + ", isCardResume:" + isResumed());
                final boolean show = isResumed();
                StatsReporter.reportImpression(multiChannel, null, null, null, null, null, null,
                        null, null, "2", show, 1, false, null, null, null);

                errorView.hideLoading();
            }

            @Override
            public void onLpContentStatus(Map<String, Object> data) {
                AppLogger.debug("CpuCardViewVideo", "onLpContentStatus " + data);
                final LpContentListener listener = newsCardParams.getExtras().getLpContentListener();
                if (listener != null) {
                    listener.notifyStatus(data);
                }
            }

            @Override
            public void onExitLp() {
                AppLogger.debug("CpuCardViewVideo", "onExitLp ");
            }
        });

        LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Index 0 puts the feed beneath the error view, so the loading and error screens draw on
        // top of it until they are hidden.
        addView(adView, 0, layoutParams);
        adView.requestData();

        // Only WebViews already in the CpuAdView hierarchy at this point get their zoom reset;
        // views added to it later are not visited.
        final ArrayList<WebView> webViews = new ArrayList<>();
        collectWebViews(adView, webViews);
        setWebViewTextZoom(webViews);
    }

    /**
     * Depth-first walk that collects every WebView under v; it does not descend into a WebView's
     * own children.
     */
    private void collectWebViews(View v, ArrayList<WebView> webViews) {
        if (v instanceof WebView) {
            final WebView webView = (WebView) v;
            webViews.add(webView);
        } else if (v instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                final View child = viewGroup.getChildAt(i);
                collectWebViews(child, webViews);
            }
        }
    }

    /**
     * Retry re-requests data from the existing feed and gives the loading screen a longer timeout
     * than the first load, 4000 ms instead of 2000.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (adView != null) {
                adView.requestData();
            }
            errorView.showLoading();
            postDelayed(timeoutRunnable, 4000);
        }
    };
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            errorView.hideLoading();
        }
    };

    @Override
    public void destroy() {
        removeCallbacks(timeoutRunnable);
        if (adView != null) {
            adView.onDestroy();
        }
    }

    @Override
    public boolean onBackPressed(boolean backSelf) {
        // Sends back to the feed as a KEYCODE_BACK key-down; when no feed exists yet, the press is
        // reported as not consumed.
        final boolean ret = adView != null ? adView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null) : false;
        AppLogger.debug("CpuCardViewVideo", "onBackPress ret:" + ret);
        return ret;
    }

    @Override
    protected void onCardPause() {
        super.onCardPause();
        AppLogger.debug("CpuCardViewVideo", "hide -->");
        if (adView != null) adView.onPause();
    }

    @Override
    protected void onCardResume() {
        super.onCardResume();
        // The first resume builds and loads the feed; each later resume only resumes the existing
        // one.
        if (adView != null) {
            adView.onResume();
        } else {
            loadAd();
        }
    }
}
