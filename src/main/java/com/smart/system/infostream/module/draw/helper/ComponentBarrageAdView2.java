/*
 * A player control component that lays a LaneView over the video and lets a BarrageAdPresenter run
 * ad barrage items along its lanes. The lane view fills the component and is created before the
 * presenter, which draws into it. Play state changes drive it: in the paused, completed and error
 * states it goes GONE and stops the presenter, and in any other state it becomes VISIBLE and
 * restarts the presenter. The public setters, together with start, stop, refresh, clear and
 * bindNews, forward straight to the presenter.
 */
package com.smart.system.infostream.module.draw.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.ui.ad.LaneView;
import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;

import logging.AppLogger;

import playerutils.PlayStateUtils;

import java.util.Map;

import helper.VisibilityUtils;

import drawwidget.BarrageAdParams;

import barrage.BarrageAdPresenter;

public class ComponentBarrageAdView2 extends BaseControlComponent implements View.OnClickListener{
    private final BarrageAdPresenter adPresenter;

    /**
     * The hex hash code makes log lines from several instances distinguishable, for example
     * "ComponentBarrageAdView-1a2b3c".
     */
    private final String tag = "ComponentBarrageAdView"+"-"+Integer.toHexString(this.hashCode());

    private ControlWrapper controlWrapper;

    public ComponentBarrageAdView2(@NonNull Context context, BarrageAdParams params) {
        super(context);

        // The lane view fills the whole component, and the presenter created next is given this
        // same view to draw into.
        LaneView laneView = new LaneView(getContext());
        addView(laneView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        adPresenter = new BarrageAdPresenter(getContext(), laneView, params);

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Nullable
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> params) {

        AppLogger.logFormat(tag, "onPlayStateChanged playState[%s]", PlayStateUtils.getStateName(playState));

        // Runs on every play state change, so start is called again on each visible state, not
        // only on the first one. For example, state 4 hides the component and stops the presenter,
        // while any state other than 4, 5 or -1 shows it.
        if(!isVisiblePlayState(playState)){
            setVisibility(View.GONE);
            adPresenter.stop();
        }else{
            setVisibility(View.VISIBLE);
            // Calls the presenter directly with the scene label "resumePlay", so this path skips
            // the log line that start(String) writes.
            adPresenter.start("resumePlay");
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onEvent(String event, Map<String, Object> params) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.log(tag, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.log(tag, "onDetachedFromWindow");
    }

    /**
     * The callScene is used only as a label for the log and for the presenter.
     */
    public void start(String callScene) {
        AppLogger.logFormat(tag, "start[%s]", callScene);
        adPresenter.start(callScene);
    }

    @Override
    public void setVisibility(int visibility) {
        // Applies the normal visibility change, then logs the new value by name.
        super.setVisibility(visibility);
        AppLogger.logFormat(tag, "setVisibility %s", VisibilityUtils.getName(visibility));
    }

    public void stop() {
        AppLogger.log(tag, "stop");
        adPresenter.stop();
    }

    /**
     * Each call adds the news item to the presenter; none is replaced here.
     */
    public void bindNews(IBaseNews news) {
        adPresenter.addNews(news);
    }

    // Hidden while paused (4), completed (5) or in error (-1)
    public static boolean isVisiblePlayState(int playState){
        // Every state not listed here counts as visible, including states this check does not know
        // about. For example, -1 returns false, while 0 returns true.
        if(playState == 4 || playState == 5 || playState == -1) return false;

        return true;
    }

    public void refresh() {
        adPresenter.refresh();
    }

    public void clear() {
        adPresenter.clear();
    }

    public void setMargins(int left, int top, int right, int bottom){
        this.adPresenter.setMargins(left, top, right, bottom);
    }

    public void setLandscapeScreenMode(boolean landscapeScreenMode) {
        this.adPresenter.setLandscapeScreenMode(landscapeScreenMode);
    }


    /**
     * These setters only forward to the presenter and keep no copy here.
     */
    public void setLaneNum(int laneNum){
        this.adPresenter.setLaneNum(laneNum);

    }

    public void setLayoutStyle(int layoutStyle){
        this.adPresenter.setLayoutStyle(layoutStyle);
    }

}
