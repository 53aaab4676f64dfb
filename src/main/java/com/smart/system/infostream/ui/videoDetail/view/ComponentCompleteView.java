/*
 * Shows the end-of-play overlay. While play state is 5 it shows the replay button and the
 * next-video button with its title, and it may load one feed ad sized from the video view. Any
 * other state hides the overlay and releases the ad. Chainable setters hold the ad slot, the
 * height ratio, and the channel, video-type and screen-mode values that make up the ad cache key.
 * The ad arrives asynchronously, so the callback checks the play state again. hideAd is the one
 * teardown path, used by state changes, the close button and both ad-close callbacks.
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
import com.smart.system.infostream.databinding.SmartInfoVpComponentCompleteViewBinding;
import com.smart.system.infostream.entity.AdNewsEntity;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;
import com.smart.system.infostream.ui.ad.view.RollAdView;
import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.webview.common.util.DeviceUtils;

import java.util.List;
import java.util.Map;

import helper.CustomEventDispatcher;
import helper.NewsCardConfig;

import adholder.AdViewHolder;

import logging.AppLogger;

public class ComponentCompleteView extends BaseControlComponent implements View.OnClickListener{
    private SmartInfoVpComponentCompleteViewBinding binding;
    private ControlWrapper mControlWrapper;

    /**
     * Receives "click_next_play" when the next button is clicked.
     */
    private CustomEventDispatcher eventListener;
    private boolean nextEnabled = true;
    /**
     * The stop-fullscreen button is shown only when this flag is set and the player state is 11.
     */
    private boolean stopFullscreenEnabled = false;
    private boolean adEnabled = true;
    /**
     * The ad slot id. When it is null or empty, refreshAd returns before loading anything.
     */
    private String midRollAdId;
    /**
     * The ad height as a fraction of the video view's measured height.
     */
    private float adHeightRatio = 0.9f;
    /**
     * Read only when landscape is true, to pick "port" or "land" in the ad key.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean landscape = false;
    private String channelId = null;
    private String videoType = null;

    /**
     * The video the next button offers. While it is null the button stays hidden.
     */
    private InfoStreamNewsBean nextVideoBean;

    /**
     * The overlay starts GONE until play state 5 arrives. Inflating with this as the parent
     * attaches the layout directly, and the close button gets a rounded background drawable.
     */
    public ComponentCompleteView(@NonNull Context context) {
        super(context);
        setVisibility(View.GONE);
        binding = SmartInfoVpComponentCompleteViewBinding.inflate(LayoutInflater.from(context), this);
        DrawableCreater.with(context).setColor(0x99000000).setRadius(12).applyTo(binding.btnClose);
        binding.btnClose.setOnClickListener(this);
        binding.btnReplay.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> payload) {
        AppLogger.logf("ComponentCompleteView", "onPlayStateChanged: %d",playState);
        // Visibility is set before updateNextButton. That method also requires getPlayState() ==
        // 5, so the next button appears only in this branch. Every other state also calls hideAd,
        // so no ad outlives state 5.
        if (playState == 5) {
            setVisibility(VISIBLE);
            refreshAd();
            updateNextButton();
        } else {
            setVisibility(View.GONE);
            hideAd();
        }
    }

    /**
     * The guards run in order: empty slot id, audit or ad-free mode, ads disabled, then no
     * wrapper. Any one of them ends the call before a request is made.
     */
    private void refreshAd() {
        final String placeholderId = midRollAdId;
        if(TextUtils.isEmpty(placeholderId)){
            AppLogger.log("ComponentCompleteView", "refreshAdIfNeed 没有广告位");
            return;
        }
        if (InfoStreamManager.isAuditMode() || CommonSettings.isAdFree()) {
            AppLogger.log("ComponentCompleteView", "refreshAdIfNeed 审核模式or免广告");
            return;
        }
        if(!adEnabled) {
            AppLogger.log("ComponentCompleteView", "refreshAdIfNeed 不支持广告");
            return;
        }
        if(mControlWrapper == null){
            AppLogger.log("ComponentCompleteView", "refreshAdIfNeed mControlWrapper is null");
            return ;
        }
        // the ad area keeps a 16:9 ratio
        int height = (int) (adHeightRatio * mControlWrapper.getVideoView().getMeasuredHeight());
        // Worked example: with a measured height of 1000 px and a ratio of 0.9, height is 900 and
        // width is (int)(900*16/9) = 1600. Both values are converted to dp for AdPosition but kept
        // in px for the layer's maximum size.
        final int width = (int) (height * 16f / 9);
        AdPosition adPosition = new AdPosition.Builder()
                .setWidth(DeviceUtils.px2dp(getContext(), width))
                .setHeight(DeviceUtils.px2dp(getContext(), height))
                .build();
        Context context = getContext();
        // The key depends on the landscape flag. With landscape false, channel "c1" and type "v",
        // it is "video_detail_rollAd_complete_c1_v". With landscape true and any orientation other
        // than portrait, it is "rollAd_complete_land_c1_v". A null channel or type formats as
        // "null".
        String uniqueKey=landscape?String.format("rollAd_complete_%s_%s_%s", orientation==Configuration.ORIENTATION_PORTRAIT?"port":"land", channelId, videoType):String.format("video_detail_rollAd_complete_%s_%s", channelId, videoType);
        FeedAdWrapper.loadAd(context,uniqueKey, placeholderId, adPosition, new FeedAdWrapper.AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdBaseView> adViewLst, List<AdBaseData> adDataLst) {
                super.onAdLoaded(adViewLst, adDataLst);
                AdBaseView adBaseView = CommonUtils.getOrNull(adViewLst, 0);
                AdBaseData adData = CommonUtils.getOrNull(adDataLst, 0);
                AppLogger.logf("ComponentCompleteView", "refreshAdIfNeed [从广告SDK获取]<END> [w:%d, h:%d] adViews:%s, adData:%s", width, height, adBaseView, adData);
                // Returning here when the context is no longer alive avoids touching views whose
                // host has gone.
                if (!CommonUtils.isContextAlive(getContext())) {
                    return;
                }
                // A result that arrives once play has left state 5 is released unshown. One that
                // arrives in it replaces the ad already shown, so ads never stack up.
                if (mControlWrapper.getPlayState() != 5) {
                    if (adBaseView != null) {
                        adBaseView.destroy();
                    }
                    return;
                }
                hideAd();
                // When debug logging is on and both lists came back empty, a debug ad view of the
                // same size is created, which then takes the adBaseView branch below.
                if (AppLogger.isDebugEnabled() && adBaseView == null && adData == null) {
                    adBaseView = FeedAdWrapper.createDebugAdView(context, "播放暂停广告", width, height);
                }
                // When both are present, ad data wins. It is drawn by a RollAdView that fills the
                // container with no layer background. The shared close button stays hidden because
                // the roll view's own close callback calls hideAd. onShow runs only after the view
                // is attached and the layer is visible.
                if (adData != null) {
                    AdNewsEntity adNewsEntity = new AdNewsEntity(adData);
                    // The holder is stored before the view is added, so a later hideAd can destroy
                    // it.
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

            // A close reported by the ad SDK tears the ad down the same way as the close button.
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
     * Safe to call repeatedly: the layer is hidden and the container emptied before the holder is
     * destroyed, and a null holder is skipped. Returns this for chaining.
     */
    public ComponentCompleteView hideAd(){
        binding.adLayer.setVisibility(View.GONE);
        com.smart.system.commonlib.ViewUtils.removeAllChildren(binding.adViewContainer);
        if(adWrapper != null) {
            adWrapper.destroy();
            adWrapper = null;
        }
        return this;
    }

    public void onClick(View v) {
        // Close removes only the ad and leaves the replay and next controls in place. Replay
        // restarts through the wrapper before "click_replay" is sent. Next dispatches the current
        // bean under the key "newsBean".
        if(v == binding.btnClose){
            hideAd();
        }else if(v == binding.btnReplay){
            mControlWrapper.replay(true);
            mControlWrapper.sendCustomEvent("click_replay", null);
        }else if(v == binding.btnNext){
            CustomEventDispatcher.dispatch(eventListener, "click_next_play", new com.smart.system.commonlib.data.ParamMap().put("newsBean", nextVideoBean));
        }
    }

    /**
     * All four conditions must hold for the button and title to show, and the title text is taken
     * from the bean each time. Otherwise both are hidden.
     */
    private void updateNextButton() {
        if ( nextEnabled && nextVideoBean != null && mControlWrapper != null && mControlWrapper.getPlayState() == 5) {
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.tvNextVTitle.setVisibility(View.VISIBLE);
            binding.tvNextVTitle.setText(nextVideoBean.getTitle());
        } else {
            binding.btnNext.setVisibility(View.GONE);
            binding.tvNextVTitle.setVisibility(View.GONE);
        }
    }

    private void updateStopFullscreen() {
        if (stopFullscreenEnabled && mControlWrapper != null && mControlWrapper.getPlayerState() == 11) {
            binding.stopFullscreen.setVisibility(View.VISIBLE);
        } else {
            binding.stopFullscreen.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCustomEvent(String action, Map<String, Object> extras) {

    }

    /**
     * Only player-state changes re-evaluate the stop-fullscreen button. Play-state changes do not.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        updateStopFullscreen();
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onOrientationChanged(int orientation, int screenMode) {

    }


    /**
     * Re-running the update makes the change visible at once, even while the overlay is already
     * showing.
     */
    public ComponentCompleteView setNextEnabled(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
        updateNextButton();
        return this;
    }

    public ComponentCompleteView setStopFullscreenEnabled(boolean stopFullscreenEnabled) {
        this.stopFullscreenEnabled = stopFullscreenEnabled;
        updateStopFullscreen();
        return this;
    }

    /**
     * The video the next button offers; the click sends it as "newsBean".
     */
    public ComponentCompleteView setNextNews(InfoStreamNewsBean nextVideoBean) {
        this.nextVideoBean = nextVideoBean;
        updateNextButton();
        return this;
    }


    /**
     * This setter and the ones after it are read only inside refreshAd, so they take effect at the
     * next entry into state 5.
     */
    public ComponentCompleteView setVideoType(String videoType) {
        this.videoType = videoType;
        return this;
    }

    public ComponentCompleteView setAdHeightRatio(float adHeightRatio) {
        this.adHeightRatio = adHeightRatio;
        return this;
    }

    public ComponentCompleteView setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public ComponentCompleteView setLandscape(boolean landscape) {
        this.landscape = landscape;
        return this;
    }

    public ComponentCompleteView setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }
    /**
     * The new slot id is used from the next refreshAd on.
     */
    public void setMidRollAdId(String midRollAdId) {
        this.midRollAdId = midRollAdId;
    }
    public void setOnCustomEventListener(CustomEventDispatcher eventListener) {
        this.eventListener = eventListener;
    }
}
