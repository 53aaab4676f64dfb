/*
 * Runs the lane-based barrage overlay for the video player. The constructor fills the component
 * with one LaneView and gives that same view to a BarrageAdController built from the fullscreen
 * config. Play-state callbacks then show the overlay and resume the controller, or hide it and
 * stop it. The public setters pass lane geometry, lane count, layout style, screen mode and
 * lifecycle events to the controller unchanged, and the other player callbacks do nothing.
 */
package com.smart.system.infostream.ui.videoDetail.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.smart.system.infostream.data.config.FullscreenVideoConfigBean;
import com.smart.system.infostream.ui.ad.LaneView;
import com.smart.system.infostream.ui.videoDetail.BarrageAdController;
import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;

import logging.AppLogger;

import player.PlayStateUtils;

import java.util.Map;

import helper.VisibilityUtils;

public class ComponentBarrageAdView extends BaseControlComponent implements View.OnClickListener {
    /**
     * The hex form of this instance's hash code is appended, so log lines from two overlays alive
     * at once can be told apart.
     */
    private final String logTag = "ComponentBarrageAdView-" + Integer.toHexString(hashCode());
    private ControlWrapper mControlWrapper;
    private final BarrageAdController barrageController;

    public ComponentBarrageAdView(@NonNull Context context, FullscreenVideoConfigBean barrageAdConfig) {
        super(context);
        // The lane view is added full size before the controller is built, so the controller
        // receives a view that already sits in this layout.
        LaneView laneView = new LaneView(getContext());
        addView(laneView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        barrageController = new BarrageAdController(getContext(), laneView,barrageAdConfig);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.log(logTag, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.log(logTag, "onDetachedFromWindow");
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Nullable
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> payload) {
        AppLogger.logf(logTag, "onPlayStateChanged playState[%s]", PlayStateUtils.getPlayStateName(playState));
        // Play states 4, 5 and -1 hide the overlay and stop the controller. Any other state shows
        // it and resumes with the source label "resumePlay". For example, state 3 makes it visible
        // and resumes.
        if (!isPlayStateVisible(playState)){
            setVisibility(GONE);
            barrageController.stop();
        }else {
            setVisibility(VISIBLE);
            barrageController.resume("resumePlay");
        }
    }

    /**
     * Returns false for exactly 4, 5 and -1, and true for every other int. Being static, it needs
     * no instance to call.
     */
    public static boolean isPlayStateVisible(int playState){
        return !(playState == 4 || playState == 5 || playState == -1);
    }

    @Override
    public void onCustomEvent(String key, Map<String, Object> payload) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setVisibility(int visibility) {
        // Logging after super records the visibility that was actually applied, including the
        // calls made from onPlayStateChanged.
        super.setVisibility(visibility);
        AppLogger.logf(logTag, "setVisibility %s", VisibilityUtils.visibilityName(visibility));
    }

    @Override
    public void onOrientationChanged(int orientation, int screenMode) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    /**
     * These methods only forward to the controller. resumeBarrage and stopBarrage drive the
     * controller apart from play-state changes, and resumeBarrage passes the caller's source label
     * through.
     */
    public void clearLanes(){
        barrageController.clear();
    }

    /**
     * The four bounds reach the controller in the same order they are given.
     */
    public void setLaneBounds(int laneTop, int laneHeight,int laneTopMargin,int laneBottomMargin) {
        barrageController.setLaneBounds(laneTop,laneHeight,laneTopMargin,laneBottomMargin);
    }

    public void resumeBarrage(String source) {
        barrageController.resume(source);
    }

    public void stopBarrage() {
        barrageController.stop();
    }

    public void setLandscapeScreenMode(boolean landscape) {
        barrageController.setLandscapeScreenMode(landscape);
    }

    public void setLaneNum(int laneNum) {
        barrageController.setLaneNum(laneNum);
    }

    public void setLayoutStyle(int style){
        barrageController.setLayoutStyle(style);
    }

    public void setLifecycleStateChanged(Lifecycle.Event event) {
        barrageController.setLifecycleStateChanged(event);
    }

}
