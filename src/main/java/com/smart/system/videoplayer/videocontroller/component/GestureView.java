/*
 * Hint overlay for slide gestures, showing an icon, a percent bar and text for seek, brightness
 * and volume changes. onStartSlide hides the other controls and shows the center container fully
 * opaque. The change methods then fill in the icon, bar and text. onStopSlide fades the container
 * out over 300 ms and sets it GONE when the fade ends. Visibility of the whole view follows the
 * play state separately, and attach must run before onStartSlide uses the wrapper.
 */
package com.smart.system.videoplayer.videocontroller.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.R;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.videoplayer.videoplayer.controller.GestureComponent;

import display.DisplayUtils;

import java.util.Map;

/**
 * 手势音量，亮度提示View
 */
@SuppressWarnings("deprecation")
public class GestureView extends FrameLayout implements GestureComponent {

    private ControlWrapper controlWrapper;

    private final ImageView iconView;
    private final ProgressBar percentBar;
    private final TextView percentText;
    private final LinearLayout centerContainer;


    public GestureView(@NonNull Context context) {
        this(context, null);
    }

    public GestureView(@NonNull Context context,
                       @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.smart_info_vp_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentBar = findViewById(R.id.pro_percent);
        percentText = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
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

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> extras) {
        // Hidden for states 0, 8, 1, 2, -1 and 5. Any other value, including unlisted ones, makes
        // the overlay visible.
        switch (playState) {
            case 0:
            case 8:
            case 1:
            case 2:
            case -1:
            case 5:
                setVisibility(GONE);
                break;
            default:
                setVisibility(VISIBLE);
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

    /**
     * 手势开始
     */
    @Override
    public void onStartSlide() {
        controlWrapper.hide("GestureView_onStartSlide");
        // A fade from the last slide still running is cancelled first, so it cannot hide the hint.
        centerContainer.animate().cancel();
        centerContainer.setVisibility(VISIBLE);
        // Alpha is reset because a cancelled fade may have left the container partly transparent.
        centerContainer.setAlpha(1f);
    }


    /**
     * 手势结束
     */
    @Override
    public void onStopSlide() {
        // GONE is set only in the end callback, so the container stays laid out while it fades.
        centerContainer.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                centerContainer.setVisibility(GONE);
            }
        }).start();
    }

    /**
     * 手势左右滑动改变播放位置
     * @param newPosition           新的位置
     * @param currentPosition       当前的位置
     * @param duration              视频总时长
     */
    @Override
    public void onPositionChange(int newPosition, int currentPosition, int duration) {
        percentBar.setVisibility(GONE);
        // Only newPosition greater than currentPosition counts as forward, so equal positions show
        // the rewind icon. The text shows the new position over the duration, and the bar is
        // hidden for seeking.
        if (newPosition > currentPosition) {
            iconView.setImageResource(R.drawable.smart_info_vp_ic_action_fast_forward);
        } else {
            iconView.setImageResource(R.drawable.smart_info_vp_ic_action_fast_rewind);
        }
        percentText.setText(String.format("%s/%s", DisplayUtils.formatTime(newPosition), DisplayUtils.formatTime(duration)));
    }

    /**
     * 手势上下滑动改变亮度
     * @param percent               滑动百分比
     */
    @Override
    public void onBrightnessChange(int percent) {
        // percent is shown as text and as bar progress without clamping, so the caller must keep
        // it within the bar's range.
        percentBar.setVisibility(VISIBLE);
        iconView.setImageResource(R.drawable.smart_info_vp_ic_action_brightness);
        percentText.setText(percent + "%");
        percentBar.setProgress(percent);
    }

    /**
     * 手势上下滑动改变音量
     * @param percent               滑动百分比
     */
    @Override
    public void onVolumeChange(int percent) {
        percentBar.setVisibility(VISIBLE);
        // Zero or below shows the muted icon: 0 gives volume-off and 1 gives volume-up.
        if (percent <= 0) {
            iconView.setImageResource(R.drawable.smart_info_vp_ic_action_volume_off);
        } else {
            iconView.setImageResource(R.drawable.smart_info_vp_ic_action_volume_up);
        }
        percentText.setText(percent + "%");
        percentBar.setProgress(percent);
    }

}
