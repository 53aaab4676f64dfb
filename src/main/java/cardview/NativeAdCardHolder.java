/*
 * Card that hosts a template ad view inside the FrameLayout container. bind gives the item an
 * entry id if it has none and asks EntryAdManager for the ad view for that id. When a view is
 * returned, bind attaches it, reports exposure and the ad show, and wires the listener. Otherwise
 * it hides the container, zeroes the padding and reports no fill. recycle empties the container,
 * stamps the item's recycle time and returns the adView from the last bind to the manager.
 */
package cardview;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.databinding.SmartInfoNewsEntryBinding;
import com.smart.system.infostream.entity.EntryNews;
import com.smart.system.infostream.entity.MultiChannel;

import config.NewsCardConfig;
import entryad.EntryAdView;
import logging.AppLogger;
import stats.StatsReporter;
import viewutil.ViewUtils;

/**
 * 模板广告卡片
 */
public class NativeAdCardHolder extends NewsCardHolder<EntryNews> {
    private final SmartInfoNewsEntryBinding binding;
    /**
     * The same view as binding.rootView. Ad content is added to it and removed from it.
     */
    private FrameLayout container;

    @Nullable
    private EntryAdView adView;
    /**
     * An anonymous listener that overrides nothing. The same instance is set on every attached ad
     * view.
     */
    private final EntryAdView.Listener adListener = new EntryAdView.Listener() {
    };

    /**
     * Holds the item from the most recent bind.
     */
    private EntryNews news;

    public NativeAdCardHolder(Context context, @NonNull SmartInfoNewsEntryBinding binding, MultiChannel channelItem, NewsCardConfig cardConfig) {
        super(context, binding.getRoot(), channelItem, cardConfig);
        this.binding = binding;
        container = binding.rootView;
    }

    @Override
    public void recycle() {
        super.recycle();
        // The container is hidden and emptied before the ad view is handed back, so the view is no
        // longer attached to this card when the manager receives it.
        container.setVisibility(View.GONE);
        container.removeAllViews();
        EntryNews ad = getData();
        if (ad != null) {
            // The item gets an elapsed-realtime stamp here. bind resets it to 0 when an ad view is
            // attached again.
            ad.setRecycleTime(SystemClock.elapsedRealtime());
            if (adView != null) {
                EntryAdManager.getInstance().recycleAdView(ad, adView);
            }
        }
    }

    @Override
    public void bind(EntryNews n, int position) {
        super.bind(n, position);
        news = n;
        // An id of 0 means unassigned. The channel supplies the next id, which stays on the item,
        // so a rebind of the same item asks the manager with the same id.
        if (n.getEntryId() == 0L) {
            n.setEntryId(channel.nextEntryId());
        }
        adView = EntryAdManager.getInstance().getAdView(getContext(), n, n.getEntryId());
        // The fill path needs the adView, its ad and its getView all non-null. Any null falls
        // through to the no-fill path below.
        if (adView != null && adView.getAd() != null) {
            // 获取模板广告View
            View view = adView.getView();
            if (view != null) {
                n.setRecycleTime(0L);
                n.setReadRenderItemViewType(adView.getItemViewType());
                // The view may still sit in another parent from an earlier card. Android's addView
                // throws if a child already has a parent.
                ViewUtils.removeFromParent(view);
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                // 宽度撑满，高度由广告View决定
                container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adView.getHeight(context)));
                // Common views are bound and exposure is reported before the ad's own show report.
                bindCommonViews(null);
                reportEvent("exposure", null);
                // 发起广告上报
                adView.reportShow();
                //绑定普通的view元素
                adView.bindView(context, itemView, view, null);
                //设置广告回调
                adView.setListener(adListener);
                //清除填充前的样式
                clearDefaultStyle();
                // 仅穿山甲广告重置触摸拦截
                binding.rootView.setResetInterceptTouchEvent("chuanshanjia".equals(n.getAdChannel()));
                return;
            }
        }
        // No fill: the hidden container and zero padding leave the card with no visible content or
        // spacing.
        container.setVisibility(View.GONE);
        itemView.setPadding(0, 0, 0, 0);
        StatsReporter.reportNoFill(n);
        // The toast appears only when AppLogger reports debug mode. The no-fill report is sent in
        // every mode.
        if (AppLogger.isDebug()) {
            Toast.makeText(context, "没有入口填充", Toast.LENGTH_LONG).show();
        }
    }

}
