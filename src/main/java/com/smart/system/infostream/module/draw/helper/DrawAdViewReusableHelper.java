/*
 * Loads one ad for each request on behalf of the ReusableHelper base class, which supplies the
 * key, the request parameters and the callback. The request's load type picks the SDK path: type 1
 * goes through FeedAdWrapper.loadFeedAd, and any other value goes through DrawAdHelper.loadDrawAd.
 * Each path takes the first returned view and first returned data, wraps one of them in an
 * AdViewHolder, and passes it to the callback with the caller's tag. The callback's boolean answer
 * is written back as the ad's shown-on-screen flag. Holders that the base class drops are freed
 * through onRelease.
 */
package com.smart.system.infostream.module.draw.helper;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.infostream.ui.ad.DrawAdHelper;

import logging.AppLogger;
import reusable.LoadCallback;
import reusable.ReusableHelper;

import java.util.List;

import drawad.AdRequestParams;
import drawad.AdViewHolder;

public class DrawAdViewReusableHelper extends ReusableHelper<AdRequestParams, AdViewHolder> {
    /**
     * The size is passed to ReusableHelper unchanged; its use is defined there.
     */
    public DrawAdViewReusableHelper(int maxSize) {
        super(maxSize);
    }

    @Override
    protected void loadItem(Context context, String key, AdRequestParams reqParams, Object callbackTag, LoadCallback<AdViewHolder> callback) {
        if (AppLogger.isDebug()) {
            AppLogger.logFormat(this.tag, "getAdView [从广告SDK获取]<START> reqParams:%s", reqParams);
        }
        // Uses a monotonic clock, so the cost time is in milliseconds and unaffected by wall-clock
        // changes. A start at 5000 and a result at 5320 give a cost of 320.
        final long startTime = SystemClock.elapsedRealtime();
        // The native news item is marked with load type 1 on this path and 3 on the draw path, so
        // later code can tell which SDK call produced it.
        if (reqParams.getLoadType() == 1) {
            FeedAdWrapper.loadFeedAd(context, reqParams.getRequestKey(), reqParams.getRequestFrom(), reqParams.getAdPosition(), reqParams.getPositionId(), new FeedAdWrapper.AdLoadListener() {
                @Override
                public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
                    super.onAdLoaded(adViews, adDatas);

                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    AdBaseView adView = CommonUtils.getItem(adViews, 0);
                    AdBaseData adData = CommonUtils.getItem(adDatas, 0);
                    if (AppLogger.isDebug()) {
                        AppLogger.logFormat(tag, "getAdView [从广告SDK获取]<END> reqParams:%s, adView:%s, adData:%s", reqParams, adView, adData);
                    }

                    // Data wins over a view when both are present. The view is then never handed
                    // to the callback.
                    if (adData != null) {
                        com.smart.system.infostream.entity.NativeAdNews newsAd = new com.smart.system.infostream.entity.NativeAdNews(adData);
                        newsAd.setAdLoadType(1);
                        newsAd.setLoadCostTime(costTime);
                        // The callback reports whether it kept the holder, and that result becomes
                        // the ad's shown-on-screen flag.
                        boolean used = callback.call(callbackTag, new AdViewHolder(newsAd));
                        adData.setShowedOnScreen(used);
                        if (AppLogger.isDebug()) {
                            AppLogger.logFormat(tag, "getAdView [从广告SDK获取]<END>  adData:%s, used:%s", adData, used);
                        }
                    } else if (adView != null) {
                        boolean used = callback.call(callbackTag, new AdViewHolder(adView));
                        adView.setShowedOnScreen(used);
                        if (AppLogger.isDebug()) {
                            AppLogger.logFormat(tag, "getAdView [从广告SDK获取]<END>  adView:%s, used:%s", adView, used);
                        }
                    } else {
                        // With neither a view nor data, debug builds deliver a tip view naming the
                        // position id, with -1 for both sizes. Other builds deliver null, so
                        // callers must accept a null holder.
                        if (AppLogger.isDebug()) {
                            String hint = reqParams.getPositionId() + "广告请求失败";
                            AdBaseView adErrorView = FeedAdWrapper.createTipAdView(context, hint, -1, -1);
                            callback.call(callbackTag, new AdViewHolder(adErrorView));
                        } else {
                            callback.call(callbackTag, null);
                        }
                    }
                }
            });
        } else {
            // This listener does not call a super method, unlike the feed path. Its other events
            // are left empty, so errors come through only as onAdLoaded without results or not at
            // all.
            DrawAdHelper.loadDrawAd(context, reqParams.getRequestKey(), reqParams.getRequestFrom(), reqParams.getAdPosition(), reqParams.getPositionId(), new JJAdManager.DrawAdEventListener() {

                @Override
                public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
                    long costTime = SystemClock.elapsedRealtime() - startTime;
                    AdBaseView adView = CommonUtils.getItem(adViews, 0);
                    AdBaseData adData = CommonUtils.getItem(adDatas, 0);
                    if (AppLogger.isDebug()) {
                        AppLogger.logFormat(tag, "getAdView [从广告SDK获取]<END> reqParams:%s, adView:%s, adData:%s", reqParams, adView, adData);
                    }
                    if (adData != null) {
                        com.smart.system.infostream.entity.NativeAdNews newsAd = new com.smart.system.infostream.entity.NativeAdNews(adData);
                        newsAd.setAdLoadType(3);
                        newsAd.setLoadCostTime(costTime);
                        boolean used = callback.call(callbackTag, new AdViewHolder(newsAd));
                        adData.setShowedOnScreen(used);
                        if (AppLogger.isDebug()) {
                            AppLogger.logFormat(tag, "getAdView [从广告SDK获取]<END>  adData:%s, used:%s", adData, used);
                        }
                    } else if (adView != null) {
                        boolean used = callback.call(callbackTag, new AdViewHolder(adView));
                        adView.setShowedOnScreen(used);
                        if (AppLogger.isDebug()) {
                            AppLogger.logFormat(tag, "getAdView [从广告SDK获取]<END>  adView:%s, used:%s", adView, used);
                        }
                    } else {
                        if (AppLogger.isDebug()) {
                            String hint = reqParams.getPositionId() + "广告请求失败";
                            AdBaseView adErrorView = FeedAdWrapper.createTipAdView(context, hint, -1, -1);
                            callback.call(callbackTag, new AdViewHolder(adErrorView));
                        } else {
                            callback.call(callbackTag, null);
                        }
                    }
                }

                @Override
                public void preLoadedAd(boolean fromNativeDrawAd, AdConfigData adConfigData, String adId, String adUnitId) {

                }

                @Override
                public void onError(String adId, String adUnitId) {

                }

                @Override
                public void onADExposure() {

                }

                @Override
                public void onAdClick() {

                }
            });
        }
    }

    @Override
    protected void onRelease(@NonNull AdViewHolder adViewHolder) {
        adViewHolder.release();
    }
}
