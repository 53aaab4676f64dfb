/*
 * Caches loaded feed ads, each as either an ad view or ad data, and reuses them when the same
 * render item asks again. getAdView first looks for the newest cache entry that matches the
 * prefix, scene and render item. It loads a new ad through FeedAdWrapper only when no such entry
 * has content, and binds a usable result to the render item in objToAdView. releaseAdView unbinds
 * an item and marks its entry recycled; after each newly cached load, destroyRecycledAdViews
 * destroys recycled entries beyond maxCacheSize, oldest first, and destroy tears everything down.
 */
package com.smart.system.infostream.newscard;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamAdData;
import com.smart.system.infostream.entity.RenderItem;

import adcache.AdCacheItem;
import adcache.AdUsageChecker;

import logging.AppLogger;

import utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * {广告数据/广告布局} 视图复用池
 */
public class AdViewReusePool {
    private final String logTag;
    /**
     * Number of recycled entries kept alive; recycled entries beyond it are destroyed.
     */
    private final int maxCacheSize;
    /**
     * Entries in insertion order, newest last; lookups and trimming walk it from the end.
     */
    private ArrayList<AdCacheItem> adViewList = new ArrayList<>();
    /**
     * Render item to the entry currently bound to it; an entry removed from here stays in
     * adViewList until it is trimmed or destroyed.
     */
    private HashMap<Object, AdCacheItem> objToAdView = new HashMap<>();

    public AdViewReusePool(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        logTag = "DataReusable-" + Integer.toHexString(hashCode());
    }

    @MainThread
    @NonNull
    private AdCacheItem createAndCacheAdView(String adPrefix, String sceneId, Object renderItem, @Nullable AdBaseView adView, @Nullable InfoStreamAdData adData, String errorMsg) {
        AdCacheItem cacheItem = new AdCacheItem(adPrefix, sceneId, renderItem, adView, adData, errorMsg);
        adViewList.add(cacheItem);
        return cacheItem;
    }

    /**
     * 销毁回收的广告view
     */
    @MainThread
    private void destroyRecycledAdViews() {
        int destroyedCount = 0;
        // Counting recycled entries from newest to oldest keeps the newest maxCacheSize of them.
        // With a limit of 2 and recycled entries at indices 0, 1, 3 and 4, indices 4 and 3 are
        // kept and 1 then 0 are destroyed. Walking backward also keeps remove(i) from shifting
        // entries not yet visited.
        for (int i = adViewList.size() - 1; i >= 0; i--) {
            AdCacheItem cacheItem = adViewList.get(i);

            // Entries still bound to a render item are never counted or destroyed here.
            if (cacheItem.recycled) {
                destroyedCount++;
                if (destroyedCount > maxCacheSize) {
                    if (cacheItem.adView != null) {
                        cacheItem.adView.onDestroy();
                    }
                    adViewList.remove(i);
                }
            }
        }
        if (AppLogger.isDebug()) {
            AppLogger.log(logTag, "destroyRecycledAdView 缓存剩余：" + adViewList.size() + ", mObjToAdView:" + this.objToAdView.size());
        }
    }

    /**
     * 销毁所有View
     */
    @MainThread
    public void destroy() {
        if (AppLogger.isDebug()) {
            AppLogger.log(logTag, "onDestroy 缓存剩余：" + adViewList.size() + ", mObjToAdView:" + this.objToAdView.size());
        }
        // Every entry is destroyed, whether recycled or bound, after its view is detached from its
        // parent.
        for (int i = adViewList.size() - 1; i >= 0; i--) {
            AdCacheItem cacheItem = adViewList.get(i);
            if (cacheItem.adView != null) {
                ViewUtils.removeFromParent(cacheItem.adView);
                cacheItem.adView.onDestroy();
            }
        }
        adViewList.clear();
        this.objToAdView.clear();
    }

    /**
     * 获取广告view
     */
    @MainThread
    public void getAdView(final Context context,
                          final ChannelBean channelBean,
                          final String adPosId,
                          final String adPrefix,
                          final String sceneId,
                          @NonNull final RenderItem renderItem,  // 外部提供，负责将AdView与外部数据关联，并返回给外部的标识
                          final boolean cacheFirst,
                          final int width,
                          final int height,
                          final AdUsageChecker adUsageManager) { // 广告资源的使用检测
        // The request id combines channel id, scene id, one-based list position and the current
        // time, and appears only in log lines.
        String reqId = String.format(Locale.getDefault(), "reqId_%s_%s_%d_%d", channelBean.getId(), sceneId, renderItem.getListIndex() + 1, System.currentTimeMillis());
        if (AppLogger.isDebug()) {
            AppLogger.logFormat(logTag, "getAdView [%s] <START>", reqId, reqId);
        }

        // 查找本地缓存
        AdCacheItem cachedItem = null;

        // Only the newest matching entry is examined. If it holds neither a view with children nor
        // data, the search stops and a fresh ad is loaded, even when an older match has content.
        for (int i = adViewList.size() - 1; i >= 0; i--) {
            AdCacheItem cacheItem = adViewList.get(i);
            if (cacheItem.matches(adPrefix, sceneId, renderItem)) {
                if ((cacheItem.adView == null || cacheItem.adView.getChildCount() == 0) && cacheItem.adData == null) { // 不存在可用缓存
                    break;
                } else {
                    cachedItem = cacheItem;
                    break;
                }
            }
        }

        if (cachedItem != null) { // 存在缓存
            final AdBaseView adView = cachedItem.adView;
            final InfoStreamAdData adData = cachedItem.adData;

            // A cached view wins over cached data. If the usage checker rejects the item, nothing
            // is rebound and no new load starts.
            if (adView != null) { // 优先返回缓存的AdView
                boolean canUsed = adUsageManager.canUseView(adView);
                if (AppLogger.isDebug()) {
                    AppLogger.logFormat(logTag, "getAdView [%s] <END> [从已展示缓存获取] adView:%s, used:%s", reqId, adView, canUsed);
                }
                if (canUsed) {
                    // Clearing recycled keeps the entry out of trimming while it is bound to this
                    // render item.
                    cachedItem.recycled = false;
                    adView.setShowedOnScreen(true);
                    this.objToAdView.put(renderItem, cachedItem);
                }
            } else if (adData != null) { // 其次返回缓存的adData
                boolean canUsed = adUsageManager.canUseData(adData);
                if (AppLogger.isDebug()) {
                    AppLogger.logFormat(logTag, "getAdView [%s] <END> [从已展示缓存获取] adData:%s, used:%s", reqId, adData, canUsed);
                }
                if (canUsed) {
                    cachedItem.recycled = false;
                    adData.setShowed(true);
                    this.objToAdView.put(renderItem, cachedItem);
                }
            }
        } else { // 不存在缓存
            // 优先使用adData，没有时使用adView
            final long startTime = SystemClock.elapsedRealtime();
            // The result arrives later in the callback, and only the first view and first data
            // item of it are used.
            FeedAdWrapper.loadFeedAd(context, adPosId, sceneId, new AdPosition.Builder().setWidth(width).setHeight(height).build(), new FeedAdWrapper.LoadCallback() {
                @Override
                public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDataList) {
                    super.onAdLoaded(adViews, adDataList);
                    final long loadDuration = SystemClock.elapsedRealtime() - startTime;
                    final AdBaseView adView = ViewUtils.getOrNull(adViews, 0);
                    final AdBaseData adData = ViewUtils.getOrNull(adDataList, 0);
                    // With data present the data is kept and any view that came with it is
                    // destroyed; with neither, nothing is cached.
                    if(adData != null){
                        // Data is kept over a view, so a view that came with it is destroyed.
                        if (adView != null) {
                            adView.onDestroy();
                        }
                        InfoStreamAdData infoStreamAdData = new InfoStreamAdData(adData);
                        infoStreamAdData.setLoadDuration(loadDuration);
                        // Rejected data is neither cached nor bound.
                        boolean canUsed = adUsageManager.canUseData(infoStreamAdData);
                        adData.setShowedOnScreen(canUsed);
                        if (AppLogger.isDebug()) {
                            AppLogger.logFormat(logTag, "getAdView [%s] <END> [现获取] adData:%s, used:%s", reqId, adData, canUsed);
                        }
                        if(canUsed){
                            AdCacheItem cacheItem = createAndCacheAdView(adPrefix, sceneId, renderItem, null, infoStreamAdData, null);
                            objToAdView.put(renderItem, cacheItem);
                            // Trimming runs only after a new entry is cached, so recycled entries
                            // can exceed the limit until the next accepted load or destroy.
                            destroyRecycledAdViews();
                        }
                    }else if(adView != null){
                        boolean canUsed = adUsageManager.canUseView(adView);
                        adView.setShowedOnScreen(canUsed);
                        if (AppLogger.isDebug()) {
                            AppLogger.logFormat(logTag, "getAdView [%s] <END> [现获取] adView:%s, used:%s", reqId, adView, canUsed);
                        }
                        if(canUsed){
                            AdCacheItem cacheItem = createAndCacheAdView(adPrefix, sceneId, renderItem, adView, null, null);
                            objToAdView.put(renderItem, cacheItem);
                            destroyRecycledAdViews();
                        } else {
                            // A rejected view is destroyed right away because no entry will own
                            // it.
                            adView.onDestroy();
                        }
                    }
                }

                @Override
                public void onAdClosed(AdBaseView view) {
                    super.onAdClosed(view);
                }
            });
        }
    }

    /**
     * 回收广告view
     */
    @MainThread
    public void releaseAdView(Object renderItem) {
        // Unknown render items are ignored. A recycled entry can still be picked up by a matching
        // getAdView call, which clears the flag.
        AdCacheItem adCache = objToAdView.remove(renderItem);
        if (adCache != null) {
            adCache.recycled = true;
            // 已经分配了View的adView, 留到之后统一销毁
        }
    }
}
