/*
 * A white title text pinned to the top, shown and hidden immediately together with the controls.
 * It also hides on idle, error and completion, and hides when the controls lock. Unlocking leaves
 * it as it was until the controls next change visibility.
 */
package com.smart.system.videoplayer.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;

import java.util.Map;

/**
 * The video's title along the top, shown and hidden with the controls.
 */
public class TitleView extends FrameLayout implements ControlComponent {
    private final TextView titleView;

    public TitleView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(32, 24, 32, 24);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        titleView.setText(title);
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
        // The animation passed in is not applied, so the title appears and disappears at once.
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> extras) {
        // States 0, -1 and 5 end a playback, the same states in which the controller clears its
        // showing flag without a visibility callback, so the title is hidden here.
        if (playState == 0 || playState == -1 || playState == 5) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // On unlock the visibility is set to what it already is, so the title comes back only when
        // the controls are next shown.
        setVisibility(isLocked ? GONE : getVisibility());
    }
}
