/*
 * Overlay shown on play state 5, offering replay and, in full screen, a button to leave full
 * screen. It starts hidden and returns itself from getView. Every click and state callback uses
 * the ControlWrapper stored by attach, so attach must run first. Player states 10 and 11 switch
 * the exit button, and with a cutout its left margin follows the requested orientation.
 */
package com.smart.system.videoplayer.videocontroller.component;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.R;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;

import display.DisplayUtils;

import java.util.Map;

/**
 * 播放完成View
 */
@SuppressWarnings("deprecation")
public class CompleteView extends FrameLayout implements ControlComponent {

    private ControlWrapper controlWrapper;
    private final ImageView stopFullscreenView;

    public CompleteView(@NonNull Context context) {
        this(context, null);
    }

    public CompleteView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompleteView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.smart_info_vp_layout_complete_view, this, true);

        findViewById(R.id.iv_replay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes true to replay, whereas ErrorView's retry passes false.
                controlWrapper.replay(true);
            }
        });
        stopFullscreenView = findViewById(R.id.stop_fullscreen);
        stopFullscreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only in full screen and only on a live activity. Orientation is forced to
                // portrait before stopFullScreen is called. A null or finishing activity leaves
                // full screen unchanged.
                if (controlWrapper.isFullScreen()) {
                    Activity activity = DisplayUtils.getActivity(getContext());
                    if (activity != null && !activity.isFinishing()) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        controlWrapper.stopFullScreen();
                    }
                }
            }
        });

        //防止触摸到底层
        setClickable(true);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }


    @Override
    public void onPlayerStateChanged(int playerState) {
        // State 11 shows the exit button and 10 hides it. Other values keep its current
        // visibility.
        if (playerState == 11) {
            stopFullscreenView.setVisibility(VISIBLE);
        } else if (playerState == 10) {
            stopFullscreenView.setVisibility(GONE);
        }
        Activity activity = DisplayUtils.getActivity(getContext());
        // In landscape the button shifts right by the cutout height, so an 80 px cutout gives a
        // left margin of 80. Portrait and reverse landscape reset the margins to 0, and other
        // orientations are left untouched.
        if (activity != null && controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutout = controlWrapper.getCutoutHeight();
            LayoutParams lp = (LayoutParams) stopFullscreenView.getLayoutParams();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                lp.setMargins(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                lp.setMargins(cutout, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                lp.setMargins(0, 0, 0, 0);
            }
        }
    }

    /**
     * 锁定状态发生改变
     *
     * @param isLocked 是否锁住
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> extras) {
        // Any state other than 5 hides the overlay. On 5, bringToFront lifts it above sibling
        // components, and the exit button follows the current full-screen flag.
        if (playState == 5) {
            setVisibility(VISIBLE);
            stopFullscreenView.setVisibility(controlWrapper.isFullScreen() ? VISIBLE : GONE);
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility, Animation anim) {

    }

    @Override
    public void setProgress(int currentPosition, int duration) {

    }

    @Override
    public void onCountDown(String countDownText, Map<String, Object> extras) {

    }

}
