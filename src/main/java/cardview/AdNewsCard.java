/*
 * Shows one advertisement in a feed card: bind asks AdRequestManager for the item's ad, and the
 * load callbacks fill the card with either a ready-made template AdBaseView or a NativeAdItem
 * whose view is built or reused. Each fill first checks that the card still holds the requesting
 * item and is not recycled, and returns whether the ad was attached. Clicks, exposures and user
 * removals are reported through the holder's reporting methods. Removal by the user and recycle()
 * both go through clearAdViews, which hides the card, cancels the request and unhooks every
 * listener. setAdConfig must be called before a native ad without a cached view arrives.
 */
package cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ViewHelper;
import com.smart.system.commonlib.data.EventParams;
import com.smart.system.infostream.databinding.SmartInfoNewsAdplaceBinding;
import com.smart.system.infostream.entity.AdNewsItem;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.entity.NativeAdItem;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;
import com.smart.system.webview.common.util.DeviceUtils;
import adload.AdLoadCallback;
import cardhelper.NativeAdViewCreator;
import cardutil.NewsCardConfig;
import logger.AppLogger;
import screen.ScreenUtils;
import util.CommonUtils;

public class AdNewsCard extends NewsCardHolder<AdNewsItem> {

    /**
     * Builds native ad views in fillNativeAdView when the NativeAdItem has none cached; set
     * through setAdConfig, and it must be non-null by then.
     */
    private NativeAdViewCreator adConfig;

    /**
     * The attached template view and native ad; clearAdViews nulls both, and trackExposure counts
     * the card as showing an ad while either is non-null.
     */
    private AdBaseView adView;
    private NativeAdItem nativeAd;

    private SmartInfoNewsAdplaceBinding binding;

    /**
     * Screen width in dp, computed once in the constructor; bind passes this same value for every
     * item the holder shows.
     */
    private int cardWidth;

    /**
     * Attached to native ad views on each fill: a click is reported with click_area itemView, and
     * a user removal empties the card and reports mis_like.
     */
    private AbsNativeAdView.AdViewEventListener adViewListener = new AbsNativeAdView.AdViewEventListener() {

        @Override
        public void onAdClick() {
            AppLogger.log(tag, "[返回元素]AbsNativeAdView.AdViewEventListener.onAdClick");
            reportClick(new EventParams().put("click_area", "itemView"));
        }

        @Override
        public void onClickRemoved() {
            AppLogger.log(tag, "[返回元素]AbsNativeAdView.AdViewEventListener.onClickRemoved");
            clearAdViews();

            reportAction("mis_like", null);
        }
    };

    /**
     * The template-ad equivalent of the removal handling above, registered on the AdBaseView in
     * fillAdView.
     */
    private AdBaseView.FeedViewOperateListener feedViewListener = new AdBaseView.FeedViewOperateListener() {
        @Override
        public void onRemoveView() {
            AppLogger.log(tag, "[模版广告]AdBaseView.FeedViewOperateListener.onRemoveView");
            clearAdViews();

            reportAction("mis_like", null);
        }
    };

    public AdNewsCard(Context context, @NonNull SmartInfoNewsAdplaceBinding binding, MultiChannel channel, NewsCardConfig config) {
        super(context, binding.getRoot(), channel, config);
        this.binding = binding;

        int value = ScreenUtils.getScreenWidth(getContext());
        cardWidth = DeviceUtils.px2dp(getContext(), value);
    }

    /**
     * The guard compares by reference the item captured at request time with the one bound now, so
     * a late callback for a holder already rebound to another item returns false and leaves the
     * card unchanged. On success the view is recorded on the item, moved into the container and
     * the card is shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private boolean fillAdView(AdNewsItem newsItem, AdBaseView adView, int position) {
        boolean bind = false;
        if (newsItem == getNews() && !isRecycled()) {
            bind = true;
        }
        AppLogger.logFormat(tag, "fillAdView[%d] 请求广告[%s]<END> isBinding[%s], adView:%s", position, newsItem.getAdPosId(), bind, adView);
        if (!bind) {
            return false;
        }

        newsItem.setAdView(adView);
        //1: 模版广告, 2: 原生广告
        newsItem.setAdViewType(1);
        adView.setFeedViewOperateListener(feedViewListener);
        // An ad view still attached to another parent would make addView throw, so it is detached
        // first.
        CommonUtils.removeFromParent(adView);

        ViewHelper.removeAllViews(binding.adViewContainer);
        binding.adViewContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.adViewContainer.setVisibility(View.VISIBLE);
        itemView.setVisibility(View.VISIBLE);
        // Assigned before trackExposure, which reports exposure only while adView or nativeAd is
        // set.
        this.adView = adView;
        updateAdState(null);
        trackExposure();

        // Reports a click on each ACTION_UP; returning false lets the ad view still receive the
        // event and run its own click handling.
        adView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AppLogger.log(tag, "AdBaseView ACTION_UP");
                    reportClick(new EventParams().put("click_area", "itemView"));
                }
                return false;
            }
        });

        onBindFinished();
        return true;
    }

    /**
     * Same binding guard as fillAdView; the native view cached on the NativeAdItem is reused,
     * otherwise one is built by adConfig and cached on the item for a later fill of the same ad.
     */
    private boolean fillNativeAdView(AdNewsItem newsItem, NativeAdItem nativeAd, int position) {
        boolean isBinding = false;
        if (newsItem == getNews() && !isRecycled()) {
            isBinding = true;
        }
        AppLogger.logFormat(tag, "fillNativeAdView[%d] 请求广告[%s]<END> isBinding[%s], nativeAd:%s", position, newsItem.getAdPosId(), isBinding, nativeAd);
        if (!isBinding) {
            return false;
        }

        newsItem.setNativeAd(nativeAd);
        newsItem.setAdViewType(2);
        this.nativeAd = nativeAd;

        AbsNativeAdView nativeAdView = nativeAd.getNativeAdView();
        if (nativeAdView == null) {
            nativeAdView = adConfig.create(getContext(), nativeAd, config);
            nativeAd.setNativeAdView(nativeAdView);

            AppLogger.logFormat(tag, "fillNativeAdView 新建NativeAdView:%s", nativeAdView);
        } else {
            AppLogger.logFormat(tag, "fillNativeAdView 缓存里有:%s", nativeAdView);
        }

        CommonUtils.removeFromParent(nativeAdView);
        ViewHelper.removeAllViews(binding.adViewContainer);
        binding.adViewContainer.addView(nativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.adViewContainer.setVisibility(View.VISIBLE);

        // Set on every fill because clearAdViews sets it to null.
        nativeAdView.setAdViewEventListener(adViewListener);
        nativeAdView.setVisibility(View.VISIBLE);
        itemView.setVisibility(View.VISIBLE);
        updateAdState(null);
        trackExposure();
        onBindFinished();
        return true;
    }

    /**
     * GONE on both the item and the container makes the removed card take no space in the list.
     */
    private void clearAdViews() {
        itemView.setVisibility(View.GONE);
        binding.adViewContainer.setVisibility(View.GONE);
        ViewHelper.removeAllViews(binding.adViewContainer);

        AdRequestManager.getInstance().cancelRequest(getNews());
        AdNewsItem newsItem = getNews();
        if (newsItem != null) {
            newsItem.setNativeAd(null);
            newsItem.setAdView(null);
        }


        // Listeners are unhooked so detached ad views no longer call back into this holder.
        if (nativeAd != null) {
            AbsNativeAdView nativeAdView = nativeAd.getNativeAdView();
            if (nativeAdView != null) {
                nativeAdView.setAdViewEventListener(null);
            }
            nativeAd = null;
        }

        if (adView != null) {
            adView.setFeedViewOperateListener(null);
            adView = null;
        }
    }

    private void trackExposure() {
        // An attached ad, template or native, counts as exposed only while the item is visible:
        // on fill and each time the item comes into view.
        if (isItemVisible() && (nativeAd != null || adView != null)) {
            reportAction("exposure", null);
        }
    }

    /**
     * trackExposure itself checks visibility, so becoming hidden reports nothing and becoming
     * visible reports an exposure if an ad is attached.
     */
    @Override
    protected void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        trackExposure();
    }

    /**
     * Clearing after super.recycle() also cancels any pending request for the item.
     */
    @Override
    public void recycle() {
        super.recycle();
        clearAdViews();
    }

    @Override
    public void bind(AdNewsItem newsItem, int position) {
        super.bind(newsItem, position);

        newsItem.setListIndex(position);
        newsItem.setAdWidth(cardWidth);
        AppLogger.logFormat(tag, "onBindViewHolder[%d] 请求广告[%s]<START>", position, newsItem.getAdPosId());
        AdRequestManager.getInstance().requestAd(getContext(), channel.getSource(), newsItem.getAdKey(), channel.getId(), newsItem.getAdPosId(), newsItem, false, cardWidth, 0, new AdLoadCallback() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onAdViewLoaded(AdBaseView adView) {
                return fillAdView(newsItem, adView, position);
            }

            @Override
            public boolean onNativeAdLoaded(NativeAdItem nativeAd) {
                return fillNativeAdView(newsItem, nativeAd, position);
            }
        });
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public AdNewsCard setAdConfig(NativeAdViewCreator adConfig) {
        this.adConfig = adConfig;
        return this;
    }
}
