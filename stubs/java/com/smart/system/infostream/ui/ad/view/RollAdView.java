package com.smart.system.infostream.ui.ad.view;

import android.content.Context;

import com.smart.system.infostream.entity.InfoStreamAdBean;

import config.NewsCardConfig;

/**
 * Stand-in for the roll ad view of the player's pause and completion overlays. The stand-in SDK
 * has no fill, so it is never given an ad.
 */
public class RollAdView extends AbsNativeAdView {
    private InfoStreamAdBean ad;

    public RollAdView(Context context) {
        super(context);
    }

    public void setNewsCardParams(NewsCardConfig params) {
    }

    public void bindAd(InfoStreamAdBean ad) {
        this.ad = ad;
    }

    public void bindData(InfoStreamAdBean ad) {
        bindAd(ad);
    }

    public void onShow() {
    }

    public void show() {
        onShow();
    }
}
