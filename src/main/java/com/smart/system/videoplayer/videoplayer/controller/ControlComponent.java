package com.smart.system.videoplayer.videoplayer.controller;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * A part of the player's controls. The controller tells it of play states (-1 error, 0 idle,
 * 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, 6 buffering, 7 buffered, 8 start
 * aborted), player states (10 normal, 11 full screen), its own visibility, the lock and progress.
 */
public interface ControlComponent {

    /** Hands the component its way to the player; a component takes it under either name. */
    default void attach(@NonNull ControlWrapper controlWrapper) {
        bindControlWrapper(controlWrapper);
    }

    default void bindControlWrapper(@NonNull ControlWrapper controlWrapper) {
    }

    @Nullable
    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState, Map<String, Object> extras);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);

    /**
     * An event sent through ControlWrapper.sendEvent. Components take it under one of four names;
     * each name hands on to the next, so an override of any of them receives it.
     */
    default void onCustomEvent(String event, Map<String, Object> extras) {
        onEvent(event, extras);
    }

    default void onEvent(String event, Map<String, Object> extras) {
        onCountDown(event, extras);
    }

    default void onCountDown(String event, Map<String, Object> extras) {
        onControlComponentMessage(event, extras);
    }

    default void onControlComponentMessage(String message, Map<String, Object> extras) {
    }

    /** A long press started (true, at the speed) or ended (false) the fast-forward. */
    default void onFastForwardChanged(boolean showFastForward, float speed) {
    }
}
