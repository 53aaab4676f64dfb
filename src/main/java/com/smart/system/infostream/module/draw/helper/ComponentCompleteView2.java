/*
 * Shows the overlay that appears when playback completes, with replay, next, exit-full-screen and
 * close buttons and an optional ad layer. It starts hidden. onPlayStateChanged shows it on state
 * 5, requests an ad and updates the next-item info; any other state hides it and releases the ad.
 * Each ad request is sized from the screen width and the stored orientation, and is tagged with
 * adRequestId so that a late result from an older request, or one arriving after releaseAd, is
 * dropped. The builder-style setters store the ad position id, scene id, name prefix, orientation
 * and next item. attach must run before play state events, and before setNewsBean with a non-null
 * bean while next is enabled, because the refresh methods read controlWrapper.
 */
package com.smart.system.infostream.module.draw.helper;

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
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.ReviewUtils;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.commonlib.data.ParamsBuilder;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.databinding.SmartInfoVpComponentCompleteViewBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamAdBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;
import com.smart.system.infostream.ui.ad.view.RollAdView;
import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.webview.common.util.DeviceUtils;

import display.DisplayUtils;
import display.ScreenUtils;

import logging.AppLogger;

import java.util.List;
import java.util.Map;

import config.NewsCardConfig;
import ui.CustomEventDispatcher;

import adholder.AdViewHolder;

public class ComponentCompleteView2 extends BaseControlComponent implements View.OnClickListener{
    private static final String TAG = "ComponentCompleteView";

    private ControlWrapper controlWrapper;

    private SmartInfoVpComponentCompleteViewBinding binding;

    private boolean adEnabled = true;

    @Nullable
    private AdViewHolder adHolder;

    // The last ad request's number; releaseAd moves it on, so only the last request's result is shown.
    private int adRequestId;

    private CustomEventDispatcher customEventListener;

    private IBaseNews news;
    private boolean fullscreen = false;

    private boolean nextEnabled = true;

    private InfoStreamNewsBean newsBean ;

    /**
     * Chooses both the ad size and the "port" or "land" part of the ad name. It is written by
     * setScreenOrientation, setLandscapeMode and setLayoutStyle.
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * The first part of the ad name that refreshAd builds.
     */
    private String adPrefix = "rollAd_complete";

    private String sceneId,adPosId;

    public ComponentCompleteView2(@NonNull Context context) {
        super(context);

        // Stays hidden until onPlayStateChanged reports state 5.
        setVisibility(View.GONE);

        // Inflates straight into this view, so the buttons and the ad layer are its children.
        binding = SmartInfoVpComponentCompleteViewBinding.inflate(LayoutInflater.from(context), this);
        // Gives the close button a background of black at 0x99 alpha with corner radius 12.
        DrawableCreater.create(context)
                .solidColor(0x99000000)
                .cornerRadius(12)
                .applyTo(binding.btnClose);

        binding.btnClose.setOnClickListener(this);
        binding.btnReplay.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.stopFullscreen.setOnClickListener(this);
    }


    /**
     * Checks run in this order: an ad position id is set, the app is not ad-free or in review
     * mode, ads are enabled, and a controller is attached. Any failed check returns without
     * requesting an ad and without touching the views.
     */
    private void refreshAd() {
        String adPosId = this.adPosId;
        if(TextUtils.isEmpty(adPosId)){
            AppLogger.log(TAG, "refreshAdIfNeed 没有广告位");
            return;
        }

        //免审不显示广告
        if(InfoStreamManager.isAdFree() || ReviewUtils.isReviewMode()){
            AppLogger.log(TAG, "refreshAdIfNeed 审核模式or免广告");
            return;
        }

        if(!adEnabled){
            AppLogger.log(TAG, "refreshAdIfNeed 不支持广告");
            return;
        }


        if(controlWrapper == null){
            AppLogger.log(TAG, "refreshAdIfNeed mControlWrapper is null");
            return;
        }

        // The ad box is 16:9 in both orientations. In portrait with screen width 1080: width = 972
        // and height = (int)(972*9/16) = 546. In landscape with screen width 1920: height =
        // (int)(1305.6) = 1305 and width = (int)(1305*16/9) = 2320.
        boolean portrait = screenOrientation == Configuration.ORIENTATION_PORTRAIT;
        final int width, height;
        final int screenWidth = ScreenUtils.getScreenWidth(getContext());

        if(portrait){
            width = (int) (screenWidth*0.9f);
            height = (int) (width*9f/16);
        }else{
            height = (int) (screenWidth*0.68f);
            width = (int) (height*16f/9);
        }
        AppLogger.logFormat(TAG, "refreshAdIfNeed mScreenOrientation[%d], adView(%d,%d)", screenOrientation, width, height);


        // The ad SDK receives the size in dp, while the layer limits below stay in px.
        AdPosition adPosition = new AdPosition.Builder()
                .setWidth(DeviceUtils.px2dp(getContext(), width))
                .setHeight(DeviceUtils.px2dp(getContext(), height))
                .build();

        final Context context = getContext();
        // The pre-increment gives this request a new number, which the callback compares against
        // adRequestId.
        final int requestId = ++adRequestId;
        // The ad name looks like "rollAd_complete_port_<cpSrc>_<sceneId>". It uses "null" when
        // there is no news, and StringBuffer also writes "null" when sceneId is unset.
        FeedAdWrapper.loadAd(context, new StringBuffer()
                        .append(adPrefix).append("_")
                        .append(screenOrientation == Configuration.ORIENTATION_PORTRAIT ? "port" : "land").append("_")
                        .append(news != null ? news.getCpSrc() : "null").append("_")
                        .append(sceneId).toString(), adPosId , adPosition, new FeedAdWrapper.AdCallback(){
                    @Override
                    public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
                        super.onAdLoaded(adViews, adDatas);

                        AdBaseView adView = CommonUtils.getItem(adViews, 0);
                        AdBaseData adData = CommonUtils.getItem(adDatas, 0);

                        AppLogger.logFormat(TAG, "refreshAdIfNeed [从广告SDK获取]<END> [w:%d, h:%d] adViews:%s, adData:%s",
                                width, height,
                                adView, adData);

                        // The callback can arrive after the host context is no longer valid, or
                        // after releaseAd or a newer request. It returns before touching any views.
                        if(!CommonUtils.isContextValid(getContext()) || requestId != adRequestId){
                            return;
                        }

                        // In debug builds, when the SDK returns neither a view nor data, a debug
                        // ad view of the same size is shown instead.
                        if(AppLogger.isDebug() && adView == null && adData == null){
                            adView = FeedAdWrapper.createDebugAdView(context, "播放暂停广告", width, height);
                        }

                        // Ad data takes priority over a view. It is drawn in a RollAdView that
                        // fills the container, with no layer background and the close button
                        // hidden; the roll ad's own removal event releases it.
                        if(adData != null){
                            InfoStreamAdBean adEntity = new InfoStreamAdBean(adData);
                            adHolder = new AdViewHolder(adEntity);
                            adEntity.setRollAd(true);
                            RollAdView rollAdView = new RollAdView(getContext());
                            rollAdView.setNewsCardParams(NewsCardConfig.getDefault());
                            rollAdView.bindData(adEntity);
                            rollAdView.setAdViewEventListener(new AbsNativeAdView.AdViewEventListener()
                            {
                                @Override
                                public void onAdClick() {

                                }

                                @Override
                                public void onAdRemoved() {
                                    releaseAd("onClickRemoved");
                                }
                            });
                            // Index 0 puts the ad beneath any other children of the container.
                            binding.adViewContainer.addView(rollAdView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                            binding.adLayer.setMaxWidth(width);
                            binding.adLayer.setMaxHeight(height);
                            binding.adLayer.setBackground(null);
                            binding.adLayer.setVisibility(View.VISIBLE);
                            binding.btnClose.setVisibility(View.GONE);

                            rollAdView.show();
                        }else if(adView != null){
                            adView.setShowedOnScreen(true);
                            adHolder = new AdViewHolder(adView);
                            binding.adViewContainer.addView(adView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            binding.adLayer.setMaxWidth(width);
                            binding.adLayer.setMaxHeight(height);
                            binding.adLayer.setBackgroundColor(0xffffffff);
                            binding.adLayer.setVisibility(View.VISIBLE);
                            binding.btnClose.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onAdViewRemoved(AdBaseView adView) {
                        super.onAdViewRemoved(adView);
                        // When the SDK removes its view, the whole layer is released and the
                        // request count moves on.
                        releaseAd("removeView");
                    }
                });

    }

    // 5 = playback completed
    private void refreshNextInfo() {
        // Next is shown only when it is enabled, a bean is set and playback has completed. For
        // example, with a bean set but play state 3, both views are hidden.
        if(!nextEnabled || newsBean == null || controlWrapper.getPlayState() != 5){
            binding.btnNext.setVisibility(View.GONE);
            binding.tvNextVTitle.setVisibility(View.GONE);
        }else{
            binding.btnNext.setVisibility(View.VISIBLE);
            binding.tvNextVTitle.setVisibility(View.VISIBLE);
            binding.tvNextVTitle.setText(newsBean.getTitle());

        }
    }

    // 11 = full screen player state
    private void refreshStopFullscreen() {
        // The exit-full-screen button also depends on nextEnabled, so disabling next hides it as
        // well.
        if(!nextEnabled || controlWrapper.getPlayerState() != 11){
            binding.stopFullscreen.setVisibility(View.GONE);
        }else{
            binding.stopFullscreen.setVisibility(View.VISIBLE);
        }
    }

    public ComponentCompleteView2 setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        refreshStopFullscreen();

        return this;
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> params) {
        AppLogger.logFormat(TAG, "onPlayStateChanged: %d", playState);

        // Completion shows the overlay and requests a new ad each time state 5 arrives.
        if (playState == 5) {
            setVisibility(View.VISIBLE);

            refreshAd();
            refreshNextInfo();
        } else {
            setVisibility(View.GONE);

            // The release label carries the state, for example "PlayStateChanged_3".
            releaseAd("PlayStateChanged_" + playState);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Re-evaluated on every player state change, so the button appears and disappears as full
        // screen is entered and left.
        refreshStopFullscreen();
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnClose) { // 关闭广告页面
            releaseAd("clickClose");
        } else if(view == binding.btnReplay){
            // Restarts playback, then sends "click_replay" through the wrapper so that other
            // components can react to it.
            controlWrapper.replay(true);
            controlWrapper.sendEvent("click_replay", null);
        }else if(view == binding.btnNext){
            // This view does not switch videos itself; the host listener receives
            // "click_next_play" with the newsBean in its params.
            CustomEventDispatcher.dispatch(customEventListener, "click_next_play", new ParamsBuilder().put("newsBean", newsBean));
        }else if(view == binding.stopFullscreen){
            // Shown only in full screen, so the toggle leaves it.
            controlWrapper.toggleFullScreen(DisplayUtils.getActivity(getContext()));
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onEvent(String event, Map<String, Object> params) {
    }

    /**
     * Can be called repeatedly. adHolder is set to null after release, so each holder is released
     * only once; the result of a load still pending is dropped.
     */
    public ComponentCompleteView2 releaseAd(String callScene) {
        if(AppLogger.isDebug()) AppLogger.logFormat(TAG, "releaseAdIfNeed callScene[%s]", callScene);
        // Bumping the number makes any pending load callback fail its requestId check and return.
        adRequestId++;
        binding.adLayer.setVisibility(View.GONE);

        // The container is emptied before the holder is released, so no view of the old ad stays
        // on screen.
        ViewUtils.removeAllChildren(binding.adViewContainer);
        if(adHolder != null){
            adHolder.release();
            adHolder = null;
        }

        return this;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * Refreshes the next views right away, which reads controlWrapper when next is enabled and a
     * bean is set.
     */
    public ComponentCompleteView2 setNextEnabled(boolean nextEnabled) {
        this.nextEnabled = nextEnabled;
        refreshNextInfo();
        return this;
    }


    public ComponentCompleteView2 setNewsBean(InfoStreamNewsBean newsBean) {
        this.newsBean = newsBean;
        refreshNextInfo();
        return this;
    }

    /**
     * The news item is used only for its cpSrc in the ad name.
     */
    public ComponentCompleteView2 setNews(IBaseNews news){
        this.news = news;
        return this;
    }

    /**
     * Receives the "click_next_play" event from the next button.
     */
    public void setOnCustomEventListener(CustomEventDispatcher listener){
        this.customEventListener = listener;
    }


    /** The scene the page is in, for the log. */
    public ComponentCompleteView2 setScene(String scene) {
        AppLogger.logFormat(TAG, "setScene %s", scene);
        return this;
    }

    public ComponentCompleteView2 setLandscapeMode(boolean landscape) {
        // Maps true to ORIENTATION_LANDSCAPE and false to ORIENTATION_PORTRAIT.
        return setScreenOrientation(landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
    }

    /** This view plays nothing next by itself; the page that hosts it decides. */
    public ComponentCompleteView2 setAutoNext(boolean autoNext) {
        return this;
    }

    public ComponentCompleteView2 setScale(float scale) {
        return setRatio(scale);
    }

    /** 1 the portrait layout, 2 the landscape one. */
    public ComponentCompleteView2 setLayoutStyle(int layoutStyle) {
        // The style is stored unchanged as the orientation, so 1 and 2 match
        // Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE.
        return setScreenOrientation(layoutStyle);
    }

    /**
     * Takes effect at the next refreshAd; an ad already shown keeps its size.
     */
    public ComponentCompleteView2 setScreenOrientation(int orientation){
        this.screenOrientation = orientation;
        return  this;
    }


    @Deprecated
    public ComponentCompleteView2 setRatio(float ratio) {
        return this;
    }

    /**
     * These three values are read only when refreshAd builds its request; an empty adPosId makes
     * refreshAd skip the request entirely.
     */
    public ComponentCompleteView2 setAdPrefix(String adPrefix) {
        this.adPrefix = adPrefix;
        return this;
    }


    public ComponentCompleteView2 setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public ComponentCompleteView2 setAdPosId(String adPosId) {
        this.adPosId = adPosId;
        return this;
    }

}
