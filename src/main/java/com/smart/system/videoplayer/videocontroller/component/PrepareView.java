/*
 * A plain black cover that shows only during play states 1 and 2 (preparing and prepared) and
 * hides on every other play state. It ignores the wrapper, visibility, progress, lock and
 * player-state callbacks, so only play states move it.
 */
package com.smart.system.videoplayer.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;

import java.util.Map;

/**
 * The cover over the player while it prepares (states 1 and 2); gone once anything else happens.
 */
public class PrepareView extends FrameLayout implements ControlComponent {

    public PrepareView(@NonNull Context context) {
        super(context);
        // Starts hidden so nothing covers the player before the first play state arrives.
        setVisibility(GONE);
    }

    /** The default cover: plain black. */
    public void initDefaults() {
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> extras) {
        // Any state other than 1 or 2, for example 3 (playing) or -1 (error), hides the cover.
        // State 1 shows it again when a new play starts.
        setVisibility(playState == 1 || playState == 2 ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
