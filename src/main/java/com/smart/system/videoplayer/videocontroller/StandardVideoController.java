/*
 * A controller that adds a lock button and a loading spinner on top of GestureVideoController,
 * driven by the numeric play and player states it receives. The state overrides call the
 * superclass first, then adjust lock and spinner visibility. A private buffering flag keeps the
 * spinner up across intermediate play states until state 7 clears it. Lock taps go to
 * mControlWrapper.toggleLockState. onLockStateChanged reflects the lock in the button's selected
 * state and shows a toast.
 */
package com.smart.system.videoplayer.videocontroller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.R;
import com.smart.system.videoplayer.videoplayer.controller.GestureVideoController;

import display.DisplayUtils;

/**
 * 标准播放控制器
 */
public class StandardVideoController extends GestureVideoController
        implements View.OnClickListener {

    protected ImageView lockView;

    protected ProgressBar loadingView;

    /**
     * Set by play state 6 and cleared only by 7. While it is true, states 3, 4, 2 and -1 leave the
     * spinner visible.
     */
    private boolean buffering;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardVideoController(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_info_vp_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both views must be found here, because every state callback dereferences them.
        lockView = findViewById(R.id.lock);
        lockView.setOnClickListener(this);
        loadingView = findViewById(R.id.loading);
    }


    /**
     * 锁定状态发生变化
     *
     * @param isLocked 是否锁定
     */
    @Override
    protected void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            lockView.setSelected(true);
            Toast.makeText(getContext(), R.string.smart_info_vp_locked, Toast.LENGTH_SHORT).show();
        } else {
            lockView.setSelected(false);
            Toast.makeText(getContext(), R.string.smart_info_vp_unlocked, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 播放状态变化
     *
     * @param playState 播放状态
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Trace: 6 shows the spinner and sets buffering. A later 3 keeps the spinner, because
        // buffering is still true. Then 7 clears the flag and hides it. States 0 and 5 hide the
        // spinner whatever the flag holds, and 5 also hides and deselects the lock.
        switch (playState) {
            case 0:
                lockView.setSelected(false);
                loadingView.setVisibility(GONE);
                break;
            case 3:
            case 4:
            case 2:
            case -1:
            case 7:
                if (playState == 7) {
                    buffering = false;
                }
                if (!buffering) {
                    loadingView.setVisibility(GONE);
                }
                break;
            case 6:
            case 1:
                loadingView.setVisibility(VISIBLE);
                if (playState == 6) {
                    buffering = true;
                }
                break;
            case 5:
                loadingView.setVisibility(GONE);
                lockView.setVisibility(GONE);
                lockView.setSelected(false);
                break;
        }
    }

    /**
     * 播放模式变化
     *
     * @param playerState 播放模式
     */
    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        // State 10 makes the controller fill its FrameLayout parent and hides the lock. State 11
        // shows the lock only while the controls are showing. Other values change nothing here.
        switch (playerState) {
            case 10:
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                lockView.setVisibility(GONE);
                break;
            case 11:
                if (isShowing()) {
                    lockView.setVisibility(VISIBLE);
                } else {
                    lockView.setVisibility(GONE);
                }
                break;
        }

        // With a display cutout, the lock margins follow the requested orientation. Portrait and
        // reverse landscape use 24dp on each side. Landscape adds the cutout height, so 72 px
        // (24dp at density 3) plus an 80 px cutout gives 152 px. Other orientations keep their
        // margins. The params object is changed in place.
        if (mActivity != null && hasCutout()) {
            int orientation = mActivity.getRequestedOrientation();
            int dp24 = DisplayUtils.dp2px(getContext(), 24f);
            int cutout = getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
                lp.setMargins(dp24 + cutout, 0, dp24 + cutout, 0);

            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lockView.getLayoutParams();
                lp.setMargins(dp24, 0, dp24, 0);
            }
        }
    }

    /**
     * 显示或隐藏界面变化
     * @param isVisible 是否show
     * @param anim      动画
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Acts only in full screen. On show, the animation plays only if the lock was GONE, so a
        // lock that is already visible is not re-animated. Hiding always sets GONE and plays the
        // animation.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                if (lockView.getVisibility() == GONE) {
                    lockView.setVisibility(VISIBLE);
                    if (anim != null) {
                        lockView.startAnimation(anim);
                    }
                }
            } else {
                lockView.setVisibility(GONE);
                if (anim != null) {
                    lockView.startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the lock id is handled; the wrapper decides the new lock state.
        if (id == R.id.lock) {
            mControlWrapper.toggleLockState();
        }
    }

}
