/*
 * Attaches an empty FrameLayout to the video controller as a ControlComponent: getView returns the
 * view itself. attach stores the wrapper, and no other callback does anything.
 */
package com.smart.system.infostream.ui.videoDetail.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;

import java.util.Map;

public class FullscreenAdComponentView extends FrameLayout implements ControlComponent, View.OnClickListener{
    private ControlWrapper playerController;

    /**
     * Only a Context constructor exists, so the view must be created in code rather than inflated
     * from a layout.
     */
    public FullscreenAdComponentView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCustomEvent(String key, Map<String, Object> data) {

    }

    @Override
    public void attach(@NonNull ControlWrapper wrapper) {
        playerController = wrapper;
    }

    @Nullable
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // do nothing
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> backUpData) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onClick(View v) {
    }
}
