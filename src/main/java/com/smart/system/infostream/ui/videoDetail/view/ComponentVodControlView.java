/*
 * Draws on-demand playback controls over a video: a seek bar with current and total times, a play
 * button, optional fullscreen and pin-to-top buttons, and a thin progress bar shown while the
 * controls are hidden. The player reaches it through the ControlComponent callbacks. attach must
 * run first, because every later callback and click calls the stored ControlWrapper. Play-state
 * changes decide whether the view shows at all. Visibility changes swap the seek bar row with the
 * thin bar. setProgress maps the player position onto both bars, except while the user drags, when
 * the seek bar listener seeks on release.
 */
package com.smart.system.infostream.ui.videoDetail.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoVpComponentVodControlViewBinding;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;

import ui.CustomEventDispatcher;
import logging.AppLogger;
import display.DisplayUtils;
import playerutils.PlayStateUtils;

import java.util.Map;

public class ComponentVodControlView extends FrameLayout implements ControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private boolean bottomFollowsControls = true;  // 底部进度栏是否跟随控制器的显示/隐藏
    private boolean showFullScreen = false;  // 是否显示全屏按钮
    /**
     * Set only by attach. It is dereferenced without a null check in state callbacks, clicks and
     * seek handling.
     */
    protected ControlWrapper playerController;
    private LinearLayout bottomContainer;
    private SeekBar seekBar;
    private TextView totalTimeView;
    private TextView currTimeView;
    private ImageView playButton;
    private ProgressBar bottomProgress;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While it is set, setProgress returns
     * at once so player updates don't pull the thumb away from the finger.
     */
    private boolean dragging;
    private SmartInfoVpComponentVodControlViewBinding binding;


    private CustomEventDispatcher customEventListener;

    private boolean stickyOnTopVisible = true;  // 置顶按钮是否可见
    private boolean stickyOnTopSelected = false;  // 是否选中了置顶按钮
    /**
     * Last value passed to onVisibilityChanged. updateStickyOnTop reads it so the pin button can
     * only appear while the controls are shown.
     */
    private boolean controlsVisible = false;  // 控制器是否显示了

    public ComponentVodControlView(@NonNull Context context) {
        this(context, null);
    }

    public ComponentVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComponentVodControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden. Only play state 3 in onPlayStateChanged makes the view visible again.
        setVisibility(GONE);
        // Inflates the layout as children of this view. The fullscreen and pin buttons are then
        // used through the binding, the other children through findViewById.
        binding = SmartInfoVpComponentVodControlViewBinding.inflate(LayoutInflater.from(context), this);
        binding.btnStickyOnTop.setOnClickListener(this);
        binding.btnFullscreen.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
    }

    @Override
    public void onCustomEvent(String key, Map<String, Object> data) {

    }

    @Override
    public void attach(@NonNull ControlWrapper wrapper) {
        playerController = wrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 全屏|非全屏状态改变：10 小屏状态，11 全屏状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        AppLogger.logf("ComponentVodControlView", "onPlayerStateChanged playerState[%s]", PlayStateUtils.playerStateName(playerState));
        // The fullscreen button's selected look is updated only when it has been enabled through
        // setShowFullScreen. States other than 10 and 11 leave it unchanged.
        if (showFullScreen) {
            switch (playerState) {
                case 10:
                    binding.btnFullscreen.setSelected(false);
                    break;
                case 11:
                    binding.btnFullscreen.setSelected(true);
                    break;
            }
        }
        Activity activity = DisplayUtils.findActivity(getContext());
        // Padding is adjusted only on a cutout screen whose activity can be found. The requested
        // orientation picks the side: portrait clears both paddings, landscape pads the left,
        // reverse landscape pads the right, and any other orientation keeps the current padding.
        if (activity != null && playerController.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            // The controller's cutout height in pixels. It is moved to the side the
            // cutout is on.
            int cutoutHeight = playerController.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(cutoutHeight, 0, 0, 0);
                bottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, cutoutHeight, 0);
                bottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    /**
     * 播放状态改变时被调用
     *
     * @param backUpData 备用参数，暂未用到
     */
    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> backUpData) {
        AppLogger.logf("ComponentVodControlView", "onPlayStateChanged playState[%s]", PlayStateUtils.playStateName(playState));
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 8:
                // States -1, 1, 2 and 8 only hide the view, and the bars keep their progress.
                setVisibility(GONE);
                break;
            case 0:
            case 5:
                setVisibility(GONE);
                // States 0 and 5 also reset both bars' progress and buffered progress to 0, so the
                // next playback starts from an empty bar.
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 3:
                playButton.setSelected(true);
                // Matches the bottom area to whether the controller is showing: the seek bar row
                // when shown, the thin bar when hidden. If the thin bar does not follow the
                // controls, only the row is hidden and the thin bar is left as it is.
                if (bottomFollowsControls) {
                    if (playerController.isShowing()) {
                        bottomProgress.setVisibility(GONE);
                        bottomContainer.setVisibility(VISIBLE);
                    } else {
                        bottomContainer.setVisibility(GONE);
                        bottomProgress.setVisibility(VISIBLE);
                    }
                } else {
                    bottomContainer.setVisibility(GONE);
                }
                setVisibility(VISIBLE);
                playerController.startProgress();
                break;
            case 4:
                playButton.setSelected(false);
                break;
            case 6:
                // States 6 and 7 ask the controller whether it is playing rather than forcing a
                // value. 6 stops progress updates and 7 restarts them.
                playButton.setSelected(playerController.isPlaying());
                playerController.stopProgress();
                break;
            case 7:
                playButton.setSelected(playerController.isPlaying());
                playerController.startProgress();
                break;
        }
    }

    /**
     * 在此方法中更改控制器显示或隐藏时的UI
     *
     * @param isVisible 是否可见
     * @param anim      显示/隐藏动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        AppLogger.logf("ComponentVodControlView", "onVisibilityChanged isVisible[%s]", isVisible);
        controlsVisible = isVisible;
        if (isVisible) {
            // The seek bar row always follows the controls. The thin bar takes the opposite
            // visibility only when bottomFollowsControls is true.
            bottomContainer.setVisibility(VISIBLE);
            if (bottomFollowsControls) {
                bottomProgress.setVisibility(GONE);
            }
        } else {
            bottomContainer.setVisibility(GONE);
            if (bottomFollowsControls) {
                bottomProgress.setVisibility(VISIBLE);
            }
        }
        // The pin button's visibility depends on controlsVisible, which was just changed, so it is
        // refreshed here.
        updateStickyOnTop();
    }

    @Override
    public void setProgress(int duration, int position) {
        AppLogger.logf("ComponentVodControlView", "setProgress duration[%d] position[%d], mIsDragging[%s]", duration, position, dragging);
        if (dragging) {
            return;
        }
        if (seekBar != null) {
            // With a zero or negative duration the seek bar is disabled and its progress is left
            // alone. The buffered and time updates below still run.
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position into the seek bar's range in floating point. With position
                // 30000, duration 120000 and a max of 1000, the result is 0.25 × 1000 = 250, and
                // the thin bar gets the same value.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = playerController.getBufferedPercentage();
            // From 95 percent upward, buffering counts as complete and both bars fill to their own
            // max. Below that, the percentage is multiplied by 10, so 40 gives 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTimeView != null) {
            totalTimeView.setText(DisplayUtils.formatTime(duration));
        }
        if (currTimeView != null) {
            currTimeView.setText(DisplayUtils.formatTime(position));
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        AppLogger.logf("ComponentVodControlView", "onLockStateChanged isLocked[%s]", isLocked);
        if (isLocked) {
            // Locking hides the bottom area as if the controls had gone. Unlocking restores
            // whatever the controller currently reports through isShowing.
            onVisibilityChanged(false, null);
        } else {
            onVisibilityChanged(playerController.isShowing(), null);
        }
    }

    /**
     * 设置置顶按钮是否可见
     */
    public ComponentVodControlView setStickyOnTopVisible(boolean stickyOnTopVisible) {
        // Returns this so the call can be chained with setFullScreenButtonVisible.
        this.stickyOnTopVisible = stickyOnTopVisible;
        updateStickyOnTop();
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fullscreen and pin buttons are matched by reference and the play button by its id.
        // The pin click only sends the "click_sticky_on_top" event with null data to the listener
        // set through setOnCustomEventListener. The selected look changes only when
        // setStickyOnTopSelected is called.
        if (v == binding.btnFullscreen) {
            toggleFullscreen();
        } else if (id == R.id.iv_play) {
            playerController.togglePlay();
        } else if (v == binding.btnStickyOnTop) {
            CustomEventDispatcher.dispatch(customEventListener, "click_sticky_on_top", null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the text, and only the current-time text. The actual seek waits
        // for onStopTrackingTouch.
        if (!fromUser) {
            return;
        }
        long duration = playerController.getDuration();
        // The duration is a long, so the product is computed in long before dividing. With
        // duration 120000, progress 250 and max 1000, this gives 30000.
        int newPosition = (int) ((duration * progress) / this.seekBar.getMax());
        if (currTimeView != null) {
            currTimeView.setText(DisplayUtils.formatTime(newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
        // Calls stopProgress and stopFadeOut here. onStopTrackingTouch calls startProgress and
        // startFadeOut, so each drag is bracketed by the pair.
        playerController.stopProgress();
        playerController.stopFadeOut("VodControlView_onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        long duration = playerController.getDuration();
        // Same mapping as onProgressChanged, using the released thumb position. The seek is issued
        // before dragging is cleared, so setProgress cannot move the thumb back to the old
        // position first.
        int newPosition = (int) ((duration * seekBar.getProgress()) / this.seekBar.getMax());
        playerController.seekTo(newPosition);
        dragging = false;
        playerController.startProgress();
        playerController.startFadeOut("VodControlView_onStopTrackingTouch");
    }

    private void toggleFullscreen() {
        Activity activity = DisplayUtils.findActivity(getContext());
        playerController.toggleFullScreen(activity);
    }

    private void updateStickyOnTop() {
        if (stickyOnTopVisible) {
            // The background is switched between the selected and plain drawables only while the
            // button is meant to be visible.
            binding.btnStickyOnTop.setBackgroundResource(stickyOnTopSelected ? R.drawable.smart_info_videoplayer_btn_zt_selected : R.drawable.smart_info_videoplayer_btn_zt);
        }
        // 仅当控制器显示时才显示置顶按钮
        if (stickyOnTopVisible && controlsVisible) {
            binding.btnStickyOnTop.setVisibility(VISIBLE);
        } else {
            binding.btnStickyOnTop.setVisibility(GONE);
        }
    }

    /**
     * Chainable wrapper around setShowFullScreen.
     */
    public ComponentVodControlView setFullScreenButtonVisible(boolean visible) {
        setShowFullScreen(visible);
        return this;
    }

    /**
     * 设置是否显示全屏按钮
     */
    public void setShowFullScreen(boolean showFullScreen) {
        // Besides showing or hiding the button, this flag decides whether onPlayerStateChanged
        // updates the button's selected state.
        this.showFullScreen = showFullScreen;
        binding.btnFullscreen.setVisibility(showFullScreen ? VISIBLE : GONE);
    }

    public void setOnCustomEventListener(CustomEventDispatcher listener) {
        customEventListener = listener;
    }

    /**
     * Stores the pin state and redraws the button so its background matches.
     */
    public void setStickyOnTopSelected(boolean selected) {
        stickyOnTopSelected = selected;
        updateStickyOnTop();
    }
}
