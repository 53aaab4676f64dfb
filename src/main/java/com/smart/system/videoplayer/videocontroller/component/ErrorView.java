/*
 * Failure overlay that appears on play state -1 and hides on 0. Its button hides it and calls
 * ControlWrapper.replay(false), so attach must run before any tap or callback. dispatchTouchEvent
 * keeps a gesture on this view until the finger moves past the system touch slop, then lets the
 * parent intercept again. This way the parent can take over drags but not taps.
 */
package com.smart.system.videoplayer.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.R;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;

import logging.AppLogger;

import java.util.Map;

/**
 * 播放失败View
 */
@SuppressWarnings("unused")
public class ErrorView extends LinearLayout implements ControlComponent {

    private float touchStartX;
    private float touchStartY;
    /**
     * The hex hash code tells instances apart in log lines.
     */
    private final String tag = "ErrorView-" + Integer.toHexString(hashCode());
    private ControlWrapper controlWrapper;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.smart_info_vp_layout_error_view, this, true);
        View statusBtn = findViewById(R.id.status_btn);
        statusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                controlWrapper.replay(false);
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

    }
    /**
     * 锁定状态发生改变
     * @param isLocked 是否锁住
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> extras) {
        // Formatting the log line happens only when AppLogger is loggable.
        if (AppLogger.isLoggable()) {
            AppLogger.logFormat(tag, "onPlayStateChanged [%d], extras:%s", playState, extras);
        }
        // State -1 brings the overlay above its siblings before showing it. States other than -1
        // and 0 leave visibility as it is.
        switch (playState) {
            case -1:
                bringToFront();
                setVisibility(VISIBLE);
                break;
            case 0:
                setVisibility(GONE);
                break;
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
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // On touch down, the start point is recorded and the parent is told not to intercept,
            // so the gesture first belongs to this view.
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each axis is checked separately against the scaled slop. With a 24 px slop, a
                // move of 30 px horizontally and 5 px vertically hands the gesture back.
                float dx = Math.abs(ev.getX() - touchStartX);
                float dy = Math.abs(ev.getY() - touchStartY);
                if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() ||
                        dy > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    //让事件传递到父布局
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still goes to super, so the child button and click handling see it.
        return super.dispatchTouchEvent(ev);
    }
}
