/*
 * Shows the overlay for play state 4. In that state it shows the toggle-play button with the play
 * icon, stops the controller's fade-out, and loads one feed ad sized from the video view. Any
 * other state swaps in the pause icon, hides the overlay, releases the ad, and in state 3 restarts
 * the fade-out. Ad sizing, the cache key, result handling and hideAd teardown match
 * ComponentCompleteView, but use "pause" and state 4. A controller visibility change can hide the
 * overlay only while no ad is held.
 */
package com.smart.system.infostream.ui.videoDetail.view;

import android.content.Context;
import android.content.res.Configuration;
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
import com.smart.system.commonlib.CommonSettings;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoVpComponentPauseViewBinding;
import com.smart.system.infostream.entity.AdNewsEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;
import com.smart.system.infostream.ui.ad.view.RollAdView;
import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.webview.common.util.DeviceUtils;

import java.util.List;
import java.util.Map;

import helper.NewsCardConfig;

import adholder.AdViewHolder;

import logging.AppLogger;

public class ComponentPauseView extends BaseControlComponent implements View.OnClickListener {
    private ControlWrapper mControlWrapper;
    private SmartInfoVpComponentPauseViewBinding binding;
    /**
     * Read only by refreshAd, where true lets loading continue past that guard.
     */
    private boolean adEnabled = true;
    private String midRollAdId;
    private float adHeightRatio = 0.9f;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean landscape = false;
    private String channelId = null;
    private String videoType = null;

    /**
     * The overlay starts GONE until play state 4 or a visibility callback shows it. The close
     * button gets a rounded background drawable.
     */
    public ComponentPauseView(@NonNull Context context) {
        super(context);
        setVisibility(View.GONE);
        binding = SmartInfoVpComponentPauseViewBinding.inflate(LayoutInflater.from(context), this);
        DrawableCreater.with(context).setColor(0x99000000).setRadius(12).applyTo(binding.btnClose);
        binding.btnClose.setOnClickListener(this);
        binding.btnTogglePlay.setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        AppLogger.logf("ComponentPauseView", "onVisibilityChanged isVisible=%s, %s", isVisible, adWrapper);
        // True always shows the overlay. False hides it only when no ad is held, so an ad on
        // screen keeps the overlay visible.
        if (isVisible) {
            setVisibility(VISIBLE);
        } else {
            if (adWrapper == null) {
                setVisibility(GONE);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> payload) {
        // The toggle icon is swapped in both branches, so it always matches the state just
        // reported. State 4 also stops the fade-out and requests an ad.
        if (playState == 4) {
            setVisibility(View.VISIBLE);
            binding.btnTogglePlay.setImageResource(R.drawable.smart_info_videoplayer_click_play_selector);
            mControlWrapper.stopFadeOut("PauseView_onPlayStateChanged");
            refreshAd();
        } else {
            binding.btnTogglePlay.setImageResource(R.drawable.smart_info_videoplayer_click_pause_selector);
            setVisibility(View.GONE);
            hideAd();
            // Only state 3 restarts the fade-out. Other states hide the overlay without touching
            // the fade-out.
            if (playState == 3) {
                mControlWrapper.startFadeOut("PauseView_onPlayStateChanged");
            }
        }
    }

    private void refreshAd() {
        // The guards run in the same order as in the complete view, and any one of them skips the
        // request.
        final String adId = midRollAdId;
        if(TextUtils.isEmpty(adId)){
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed 没有广告位");
            return;
        }
        if (InfoStreamManager.isAuditMode() || CommonSettings.isAdFree()) {
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed 审核模式or免广告");
            return;
        }
        if(!adEnabled) {
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed 不支持广告");
            return;
        }
        if(mControlWrapper == null){
            AppLogger.log("ComponentPauseView", "refreshAdIfNeed mControlWrapper is null");
            return ;
        }
        // the ad area keeps a 16:9 ratio
        int height = (int) (adHeightRatio * mControlWrapper.getVideoView().getMeasuredHeight());
        // Worked example: with a measured height of 720 px and a ratio of 0.9, height is 648 and
        // width is (int)(648*16/9) = 1152.
        final int width = (int) (height * 16f / 9);
        AdPosition adPosition = new AdPosition.Builder()
                .setWidth(DeviceUtils.px2dp(getContext(), width))
                .setHeight(DeviceUtils.px2dp(getContext(), height))
                .build();
        // Logs this overlay's own measured size next to the computed ad size, which is based on
        // the video view instead.
        AppLogger.logf("ComponentPauseView", "refreshAdIfNeed viewPlayerView(%d,%d) width:%d, height:%d", getMeasuredWidth(), getMeasuredHeight(), width, height);
        Context context = getContext();
        // The key depends on the landscape flag. With landscape true, portrait orientation,
        // channel "c1" and type "v", it is "rollAd_pause_port_c1_v". With landscape false it is
        // "video_detail_rollAd_pause_c1_v".
        String uniqueKey=landscape?String.format("rollAd_pause_%s_%s_%s", orientation==Configuration.ORIENTATION_PORTRAIT?"port":"land", channelId, videoType):String.format("video_detail_rollAd_pause_%s_%s", channelId, videoType);
        FeedAdWrapper.loadAd(context, uniqueKey,adId, adPosition, new FeedAdWrapper.AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdBaseView> adViewLst, List<AdBaseData> adDataLst) {
                super.onAdLoaded(adViewLst, adDataLst);
                AdBaseView adBaseView = CommonUtils.getOrNull(adViewLst, 0);
                AdBaseData adData = CommonUtils.getOrNull(adDataLst, 0);
                AppLogger.logf("ComponentPauseView", "refreshAdIfNeed [从广告SDK获取]<END> [w:%d, h:%d] adViews:%s, adData:%s", width, height, adBaseView, adData);
                if (!CommonUtils.isContextAlive(getContext())) {
                    return;
                }
                // A result that arrives once play has left state 4 is released unshown. One that
                // arrives in it replaces the ad already shown, so ads never stack up.
                if (mControlWrapper.getPlayState() != 4) {
                    if (adBaseView != null) {
                        adBaseView.destroy();
                    }
                    return;
                }
                hideAd();
                // When debug logging is on and both lists are empty, a debug ad view is created
                // and shown through the ad-view branch.
                if (AppLogger.isDebugEnabled() && adBaseView == null && adData == null) {
                    adBaseView = FeedAdWrapper.createDebugAdView(context, "播放暂停广告", width, height);
                }
                // Ad data takes precedence: it is drawn full size by a RollAdView whose own close
                // callback calls hideAd, so the shared close button stays hidden.
                if (adData != null) {
                    AdNewsEntity adNewsEntity = new AdNewsEntity(adData);
                    adWrapper = new AdViewHolder(adNewsEntity);
                    adNewsEntity.setRollAd(true);

                    RollAdView canvasRollAdView = new RollAdView(getContext());
                    canvasRollAdView.setNewsCardParams(NewsCardConfig.getNewsCardParams());
                    canvasRollAdView.bindData(adNewsEntity);
                    canvasRollAdView.setAdViewEventListener(new AbsNativeAdView.AdViewEventListener() {
                        @Override
                        public void onAdClick() {

                        }
                        @Override
                        public void onAdClose() {
                            hideAd();
                        }
                    });
                    binding.adViewContainer.addView(canvasRollAdView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    binding.adLayer.setMaxWidth(width);
                    binding.adLayer.setMaxHeight(height);
                    binding.adLayer.setBackground(null);
                    binding.adLayer.setVisibility(View.VISIBLE);
                    binding.btnClose.setVisibility(View.GONE);
                    canvasRollAdView.onShow();
                } else if (adBaseView != null) {
                    adBaseView.setShowedOnScreen(true);
                    adWrapper = new AdViewHolder(adBaseView);
                    binding.adViewContainer.addView(adBaseView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    binding.adLayer.setMaxWidth(width);
                    binding.adLayer.setMaxHeight(height);
                    binding.adLayer.setBackgroundColor(0xFFFFFFFF);
                    binding.adLayer.setVisibility(View.VISIBLE);
                    binding.btnClose.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClose(AdBaseView adView) {
                super.onAdClose(adView);
                hideAd();
            }
        });
    }

    @Nullable
    private AdViewHolder adWrapper;
    /**
     * Hides the layer, empties the container, then destroys and clears the holder. It is safe to
     * call with no ad held, and returns this for chaining.
     */
    public ComponentPauseView hideAd(){
        binding.adLayer.setVisibility(View.GONE);
        com.smart.system.commonlib.ViewUtils.removeAllChildren(binding.adViewContainer);
        if(adWrapper != null) {
            adWrapper.destroy();
            adWrapper = null;
        }
        return this;
    }

    @Override
    public void onCustomEvent(String action, Map<String, Object> extras) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onOrientationChanged(int orientation, int screenMode) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onClick(View v) {
        // The toggle click drops the ad before asking the wrapper to toggle play, so the ad is
        // gone before any state callback follows.
        if (v == binding.btnClose) {
            hideAd();
        } else if (v == binding.btnTogglePlay) {
            AppLogger.log("ComponentPauseView", "点击播放/暂停");
            hideAd();
            mControlWrapper.togglePlay();
        }
    }


    /**
     * These setters are read only inside refreshAd, so changes apply at the next entry into state
     * 4.
     */
    public ComponentPauseView setVideoType(String videoType) {
        this.videoType = videoType;
        return this;
    }

    public ComponentPauseView setAdHeightRatio(float adHeightRatio) {
        this.adHeightRatio = adHeightRatio;
        return this;
    }

    public ComponentPauseView setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public ComponentPauseView setLandscape(boolean landscape) {
        this.landscape = landscape;
        return this;
    }

    public ComponentPauseView setMidRollAdId(String midRollAdId) {
        this.midRollAdId = midRollAdId;
        return this;
    }

    public ComponentPauseView setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
}
