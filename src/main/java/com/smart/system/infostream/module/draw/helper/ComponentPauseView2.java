/*
 * Shows a pause overlay with a play/pause button over the player and, on a pause, may load one
 * roll ad into that overlay. The builder-style setters hold the ad position, tag parts,
 * orientation and news item, and attach supplies the ControlWrapper that the play-state and click
 * handlers call. onPlayStateChanged drives the flow: state 4 shows the overlay and starts
 * refreshAd, and any other state hides it and calls releaseAd. The ad load answers later through a
 * listener, so refreshAd, releaseAd and that listener share adRequestId and currentAd to make sure
 * only the newest live request puts a view on screen.
 */
package com.smart.system.infostream.module.draw.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.commonlib.AppSettings;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoVpComponentPauseViewBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;
import com.smart.system.infostream.ui.ad.view.RollAdView;
import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.webview.common.util.DeviceUtils;

import display.ScreenUtils;
import logging.AppLogger;
import config.NewsCardConfig;
import adholder.AdViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Pause overlay for the player. It is shown while the play state is 4, and otherwise with the
 * controls as their play/pause toggle; it can host one roll ad, which is held in currentAd.
 */
public class ComponentPauseView2 extends BaseControlComponent implements View.OnClickListener {
    private ControlWrapper controlWrapper;
    private SmartInfoVpComponentPauseViewBinding binding;
    private IBaseNews news;

    private String adKeyPrefix = "rollAd_pause"; //广告key前缀
    private String adPositionId;
    private boolean adSupported = true;
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    private String sceneId;

    /**
     * Starts hidden and inflates the layout straight into this view, so getView can return this.
     * The close button gets a semi-transparent black rounded background.
     */
    public ComponentPauseView2(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        this.binding = SmartInfoVpComponentPauseViewBinding.inflate(LayoutInflater.from(context), this);
        DrawableCreater.with(context).setSolidColor(0x99000000).setCornerRadius(12).into(binding.btnClose);
        binding.btnClose.setOnClickListener(this);
        binding.btnTogglePlay.setOnClickListener(this);
    }

    @Deprecated
    public ComponentPauseView2 setLegacyScale(float legacyScale) {
        return this;
    }

    /**
     * The prefix becomes the first part of the tag that refreshAd builds for each request, and it
     * defaults to "rollAd_pause".
     */
    public ComponentPauseView2 setAdKeyPrefix(String adKeyPrefix) {
        this.adKeyPrefix = adKeyPrefix;
        return this;
    }

    public ComponentPauseView2 setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    /**
     * If this is null or empty, refreshAd returns before any other check and no ad is ever
     * requested.
     */
    public ComponentPauseView2 setAdPositionId(String positionId) {
        this.adPositionId = positionId;
        return this;
    }

    /** The scene the page is in, for the log. */
    public ComponentPauseView2 setScene(String scene) {
        AppLogger.logFormat("ComponentPauseView", "setScene %s", scene);
        return this;
    }

    public ComponentPauseView2 setScale(float scale) {
        return setLegacyScale(scale);
    }

    /** 1 the portrait layout, 2 the landscape one (the screen orientation's values). */
    public ComponentPauseView2 setLayoutStyle(int layoutStyle) {
        return setScreenOrientation(layoutStyle);
    }

    /**
     * The value is compared only with Configuration.ORIENTATION_PORTRAIT, so every other value
     * takes the landscape sizing and the "land" tag.
     */
    public ComponentPauseView2 setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
        return this;
    }

    /**
     * Must be called before any play-state change or click, since those paths use controlWrapper
     * without a null check.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * Only the item's getCpSrc value is used, as part of the ad tag; a null item puts "null" there
     * instead.
     */
    public ComponentPauseView2 setNews(IBaseNews news) {
        this.news = news;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int orientation) {
    }

    /**
     * In state 4 the button shows the play icon and the controls are kept showing. In any other
     * state the ad is released, which also drops a load still pending, but only state 3 cancels
     * the keep-showing.
     */
    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> extras) {
        if (playState == 4) { //暂停
            setVisibility(VISIBLE);
            binding.btnTogglePlay.setImageResource(R.drawable.smart_info_videoplayer_click_play_selector);
            controlWrapper.keepShowing("PauseView_onPlayStateChanged");
            //开启ROLL广告
            String reasonForPausingPlayback = CommonUtils.getValue(extras, "reasonForPausingPlayback", String.class, null);
            boolean disableRollAd = CommonUtils.getValue(extras, "disableRollAd", Boolean.class, false);
            AppLogger.logFormat("ComponentPauseView", "onPlayStateChanged reasonForPausingPlayback[%s], disableRollAd[%s]", reasonForPausingPlayback, disableRollAd);
            // No ad is loaded when the pause came from the activity pausing or when the extras set
            // disableRollAd to true; the overlay is still shown.
            if (!"activityPaused".equals(reasonForPausingPlayback) && !disableRollAd) {
                refreshAd();
            }
        } else {
            binding.btnTogglePlay.setImageResource(R.drawable.smart_info_videoplayer_click_pause_selector);
            setVisibility(GONE);
            releaseAd("PlayStateChanged_" + playState);
            if (playState == 3) { //播放中
                controlWrapper.cancelKeepShowing("PauseView_onPlayStateChanged");
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onCustomEvent(String action, Map<String, Object> extras) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    /**
     * When the controls hide, the overlay stays visible while an ad is held, so a shown roll ad is
     * not hidden with them.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        AppLogger.logFormat("ComponentPauseView", "onVisibilityChanged isVisible=%s, %s", isVisible, currentAd);
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            if (currentAd == null) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Close only removes the ad and leaves the overlay. The toggle releases the ad before
     * togglePlay, so a pending load cannot show an ad after playback resumes.
     */
    @Override
    public void onClick(View v) {
        if (v == binding.btnClose) {
            releaseAd("clickClose");
        } else if (v == binding.btnTogglePlay) {
            AppLogger.log("ComponentPauseView", "点击播放/暂停");
            releaseAd("btnTogglePlay");
            controlWrapper.togglePlay();
        }
    }

    /**
     * Checks run in order (position id, audit or ad-free mode, support flag, wrapper), and the
     * first one that fails returns after a log line. After that the ad size is computed, a tag is
     * built and one load starts.
     */
    private void refreshAd() {
        String positionId = adPositionId;
        if (TextUtils.isEmpty(positionId)) {
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed 没有广告位");
            return;
        }

        if (InfoStreamManager.isAuditMode() || AppSettings.isAdFree()) {
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed 审核模式for免广告");
            return;
        }

        if (!adSupported) {
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed 不支持广告");
            return;
        }

        if (controlWrapper == null) {
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed mControlWrapper is null");
            return;
        }

        // Sizes come from the screen's short side. For a short side of 1080 px, portrait gives w =
        // 972 and h = (int)(972*9/16) = 546, and landscape gives h = (int)(734.4) = 734 and w =
        // (int)(734*16/9) = 1304.
        int screenSize = ScreenUtils.getScreenShortSide(getContext());
        int w, h;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            w = (int) (screenSize * 0.9f);
            h = (int) (w * 9f / 16f);
        } else { //横屏
            h = (int) (screenSize * 0.68f);
            w = (int) (h * 16f / 9f);
        }
        AppLogger.logFormat("ComponentPauseView", "refreshAdIfNeed mScreenOrientation[%d], adView(%d,%d)", screenOrientation, w, h);
        // The ad SDK position takes dp, so the pixel sizes are converted. The pixel values are
        // still kept for the layer limits below.
        AdPosition adPosition = new AdPosition.Builder()
                .setWidth(DeviceUtils.px2dp(getContext(), w))
                .setHeight(DeviceUtils.px2dp(getContext(), h))
                .build();
        if (AppLogger.isDebug()) {
            AppLogger.logFormat("ComponentPauseView", "refreshAdIfNeed viewPlayerView(%d,%d) width:%d, height:%d", getMeasuredWidth(), getMeasuredHeight(), w, h);
        }
        final Context context = getContext();
        // For example: "rollAd_pause_port_" followed by the cpSrc, "_", and sceneId. A null
        // sceneId is appended as "null".
        String tag = new StringBuffer()
                .append(adKeyPrefix).append("_")
                .append(screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "port" : "land")
                .append("_").append(news != null ? news.getCpSrc() : "null")
                .append("_").append(sceneId)
                .toString();

        final int adWidth = w;
        final int adHeight = h;
        // The request number is captured here, and the listener compares it with the field when
        // the result arrives.
        final int requestId = ++adRequestId;
        FeedAdWrapper.loadAdWithPosition(context, tag, positionId, adPosition, new FeedAdWrapper.AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
                super.onAdLoaded(adViews, adDatas);

                AdBaseView adView = CommonUtils.getItem(adViews, 0);
                AdBaseData adData = CommonUtils.getItem(adDatas, 0);
                AppLogger.logFormat("ComponentPauseView", "refreshAdIfNeed [从广告SDK获取]<END> [w:%d, h:%d] adViews:%s, adData:%s", adWidth, adHeight, adView, adData);

                // The result arrives later. It is dropped if the context is no longer alive, or if
                // releaseAd or a newer request has come since this request.
                if (!CommonUtils.isContextAlive(getContext()) || requestId != adRequestId) {
                    return;
                }

                //调试情况下无广告时展示兜底
                if (AppLogger.isDebug() && adView == null && adData == null) {
                    adView = FeedAdWrapper.createTipAdView(context, "播放暂停广告", adWidth, adHeight);
                }

                // Native data is preferred when both a view and data come back. It is drawn
                // through RollAdView, which fills the container and removes itself through
                // onRemoved, so the close button is hidden.
                if (adData != null) {
                    com.smart.system.infostream.entity.NativeAdNews newsAd = new com.smart.system.infostream.entity.NativeAdNews(adData);

                    currentAd = new AdViewHolder(newsAd);
                    newsAd.setRollAd(true);
                    RollAdView rollAdView = new RollAdView(getContext());
                    rollAdView.setNewsCardParams(NewsCardConfig.defaultParams());
                    rollAdView.bindAd(newsAd);
                    rollAdView.setAdViewEventListener(new AbsNativeAdView.AdViewEventListener() {
                        @Override
                        public void onRemoved() {
                            releaseAd("onClickRemoved");
                        }

                        @Override
                        public void onAdClick() {
                        }
                    });
                    binding.adViewContainer.addView(rollAdView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // These cap the layer at the pixel size computed in refreshAd, so the ad
                    // cannot grow past the 16:9 box.
                    binding.adLayer.setMaxWidth(adWidth);
                    binding.adLayer.setMaxHeight(adHeight);
                    binding.adLayer.setBackground(null);
                    binding.adLayer.setVisibility(VISIBLE);
                    binding.btnClose.setVisibility(GONE);
                    rollAdView.onShow();
                } else if (adView != null) {
                    adView.setShowedOnScreen(true);
                    currentAd = new AdViewHolder(adView);
                    binding.adViewContainer.addView(adView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    binding.adLayer.setMaxWidth(adWidth);
                    binding.adLayer.setMaxHeight(adHeight);

                    binding.adLayer.setBackgroundColor(Color.WHITE);
                    binding.adLayer.setVisibility(VISIBLE);
                    binding.btnClose.setVisibility(VISIBLE);
                }
            }

            // When the SDK removes its view, the holder and the layer are cleared the same way as
            // a close click.
            @Override
            public void onAdViewRemoved(AdBaseView adView) {
                super.onAdViewRemoved(adView);
                releaseAd("removeView");
            }
        });
    }

    /**
     * Hides the layer, removes the views, and releases the holder at most once; the result of a
     * load still pending is dropped. Repeat calls only clear an already empty container.
     */
    public ComponentPauseView2 releaseAd(String callScene) {
        if (AppLogger.isDebug()) {
            AppLogger.logFormat("ComponentPauseView", "releaseAdIfNeed callScene[%s]", callScene);
        }
        // Bumped before anything else, so any listener still waiting sees a different number and
        // discards its result.
        adRequestId++;
        binding.adLayer.setVisibility(View.GONE);
        ViewUtils.removeAllChildren(binding.adViewContainer);
        // Clearing the field after release makes later calls skip it, and an empty currentAd lets
        // onVisibilityChanged hide the overlay again.
        if (currentAd != null) {
            currentAd.release();
            currentAd = null;
        }
        return this;
    }

    /**
     * Non-null only while an ad from the latest request is on screen.
     */
    @Nullable
    private AdViewHolder currentAd;

    /** The last ad request's number; releaseAd moves it on, so only the last request's result is shown. */
    private int adRequestId;
}
