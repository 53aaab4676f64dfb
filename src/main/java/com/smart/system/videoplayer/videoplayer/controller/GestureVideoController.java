/*
 * Sits over the player and drives the control components. The player calls setMediaPlayer, then
 * handlePlayStateChanged and handlePlayerStateChanged; each runs the subclass hook first, then
 * tells every component in insertion order. Touches pass through a GestureDetector: a confirmed
 * tap toggles the controls or play, a double tap toggles play, a long press plays at double speed,
 * and scrolls become slides. The showing flag, keep-showing keys, lock and progress poll are
 * shared by these paths, and play states 0, 5 and -1 reset them.
 */
package com.smart.system.videoplayer.videoplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.videoplayer.videocontroller.component.BaseControlComponent;
import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;
import com.smart.system.videoplayer.videoplayer.player.PlayerManager;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import display.DisplayUtils;

/**
 * The player's controller: holds the control components and tells them of the player's states,
 * shows and hides them (a tap toggles, they fade out after a while), polls the progress, keeps the
 * lock, and turns slides into seeks (horizontal), brightness (left half) or volume (right half).
 */
public abstract class GestureVideoController extends FrameLayout {
    /**
     * Milliseconds the controls stay up after show or a fade-out restart before hide runs.
     */
    private static final int FADE_OUT_DELAY = 4000;

    protected ControlWrapper mControlWrapper;
    @Nullable
    protected Activity mActivity;

    /** Each component, with whether its view stays out of this controller. */
    private final LinkedHashMap<ControlComponent, Boolean> components = new LinkedHashMap<>();
    /**
     * Keys from keepShowing. While any remains, the fade-out is not scheduled; play states 0, 5
     * and -1 clear them.
     */
    private final Set<String> keepShowingKeys = new HashSet<>();
    /**
     * Changed with a visibility callback only in show and hide. The end play states clear it
     * silently.
     */
    private boolean showing;
    private boolean locked;
    /**
     * Guards the progress runnable: startProgress posts it only when this is false, and the
     * runnable stops reposting once it is false.
     */
    private boolean progressRunning;
    /** What a single tap does: 1 shows or hides the controls, 2 plays or pauses. */
    private int singleTapAction = 1;
    /**
     * Off by default, so long presses do nothing until enabled.
     */
    private boolean longPressFastForwardEnabled;
    /**
     * True between a successful startLongPress and stopLongPress, so the speed is set once at each
     * end.
     */
    private boolean fastForwarding;

    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    /** 0 no slide, 1 seek, 2 brightness, 3 volume. */
    private int slideMode;
    /**
     * Position when a seek slide began. The preview reports it as the current position.
     */
    private int slideStartPosition;
    /**
     * -1 means no seek target, and stopSlide then does not seek.
     */
    private int seekPosition = -1;
    /**
     * Brightness and volume at the start of the slide. Offsets are added to these rather than to
     * the last applied value, so scroll events within one gesture do not compound.
     */
    private float startBrightness;
    private int startVolume;

    /**
     * Posted only by startFadeOut, which first removes any pending copy, so at most one fade-out
     * waits at a time.
     */
    private final Runnable fadeOut = () -> hide("fadeOut");

    /**
     * Pushes duration and position to every component. It reposts itself while playing and clears
     * progressRunning once playback is not playing, so startProgress can restart it.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mControlWrapper == null || !progressRunning) {
                return;
            }
            int duration = (int) mControlWrapper.getDuration();
            int position = (int) mControlWrapper.getCurrentPosition();
            for (ControlComponent component : components.keySet()) {
                component.setProgress(duration, position);
            }
            if (mControlWrapper.isPlaying()) {
                // Aligns ticks to whole seconds of the position. At 3250 ms the next tick comes
                // 750 ms later, near 4000 ms.
                postDelayed(this, 1000 - position % 1000);
            } else {
                progressRunning = false;
            }
        }
    };

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId runs here, during construction, before a subclass's own fields are set, so
        // it must not depend on them.
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        // 0 means no layout, for subclasses that build their views in code.
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        // May be null when the context leads to no activity. Brightness then falls back, and the
        // cutout height is 0.
        mActivity = DisplayUtils.getActivity(getContext());
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Returning true lets this view keep receiving the rest of the gesture. Resetting
                // slideMode makes each gesture pick its slide kind anew.
                slideMode = 0;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                // Confirmed taps wait out the double-tap timeout, so a double tap never also
                // toggles the controls.
                toggleShowState();
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // Locked controls ignore double taps.
                if (!locked) {
                    mControlWrapper.togglePlay();
                }
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                startLongPress();
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float dx, float dy) {
                // A scroll whose down event is missing (e1 null) is dropped.
                if (e1 != null && canSlide()) {
                    slide(e1, e2);
                }
                return true;
            }
        });
    }

    /** Called by the player when this controller is set on it. */
    public void setMediaPlayer(BaseVideoView player) {
        // A new wrapper for each player. Components already added get it now; later ones get it in
        // addControlComponent.
        mControlWrapper = new ControlWrapper(player, this);
        for (ControlComponent component : components.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(ControlComponent... controlComponents) {
        for (ControlComponent component : controlComponents) {
            addControlComponent(component, false, false);
        }
    }

    /**
     * A dissociated component gets the callbacks but its view stays where its owner puts it. With
     * immediately, it is told of the current states at once.
     */
    public void addControlComponent(ControlComponent component, boolean dissociate, boolean immediately) {
        // Putting a component again keeps its place in the order but updates its dissociate flag.
        components.put(component, dissociate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        // A view that already has a parent stays there, so it is not taken from another layout.
        if (!dissociate && view != null && view.getParent() == null) {
            Integer index = component instanceof BaseControlComponent ? ((BaseControlComponent) component).getViewExpectedIndex() : null;
            // The expected index is clamped to the child count. For example, index 5 with 3
            // children appends at 3.
            addView(view, index == null ? getChildCount() : Math.min(index, getChildCount()));
        }
        if (immediately && mControlWrapper != null) {
            // The extras passed here are null, so a component must accept a null map.
            component.onPlayStateChanged(mControlWrapper.getPlayState(), null);
            component.onPlayerStateChanged(mControlWrapper.getPlayerState());
        }
    }

    public void attachControlComponent(ControlComponent component, boolean dissociate, boolean immediately) {
        addControlComponent(component, dissociate, immediately);
    }

    public void removeControlComponent(ControlComponent component) {
        components.remove(component);
        View view = component.getView();
        // Only a view inside this controller is removed. A dissociated view placed elsewhere
        // stays.
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    public void removeControlComponents(ControlComponent... controlComponents) {
        for (ControlComponent component : controlComponents) {
            removeControlComponent(component);
        }
    }

    /** Shown components are added (and told the current states); hidden ones are removed. */
    public void setComponentsVisible(boolean visible, ControlComponent... controlComponents) {
        for (ControlComponent component : controlComponents) {
            if (!visible) {
                removeControlComponent(component);
            } else if (!components.containsKey(component)) {
                addControlComponent(component, false, true);
            }
        }
    }

    /** Called by the player on each play state. */
    public void handlePlayStateChanged(int playState, Map<String, Object> extras) {
        // Idle, completed and error end a playback. The lock, showing flag, keys, pending fade-out
        // and progress poll are reset before the components hear of it, with no lock or visibility
        // callbacks.
        if (playState == 0 || playState == 5 || playState == -1) {
            locked = false;
            showing = false;
            keepShowingKeys.clear();
            removeCallbacks(fadeOut);
            stopProgress();
        }
        onPlayStateChanged(playState);
        // Iterates a copy so a callback may add or remove components.
        for (ControlComponent component : components.keySet().toArray(new ControlComponent[0])) {
            component.onPlayStateChanged(playState, extras);
        }
    }

    /** Called by the player on each player state (10 normal, 11 full screen). */
    public void handlePlayerStateChanged(int playerState) {
        onPlayerStateChanged(playerState);
        for (ControlComponent component : components.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    protected void onLockStateChanged(boolean isLocked) {
    }

    private void handleVisibilityChanged(boolean isVisible) {
        // One 300 ms animation object serves the subclass and all components for this change.
        Animation anim = isVisible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        anim.setDuration(300);
        onVisibilityChanged(isVisible, anim);
        for (ControlComponent component : components.keySet()) {
            component.onVisibilityChanged(isVisible, anim);
        }
    }

    public void sendEvent(String event, Map<String, Object> extras) {
        for (ControlComponent component : components.keySet().toArray(new ControlComponent[0])) {
            component.onCustomEvent(event, extras);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (!showing) {
            showing = true;
            handleVisibilityChanged(true);
        }
        // Runs even when already showing, so each show restarts the 4-second countdown.
        startFadeOut("show");
    }

    public void hide(String reason) {
        removeCallbacks(fadeOut);
        if (showing) {
            showing = false;
            handleVisibilityChanged(false);
        }
    }

    public void setSingleTapAction(int singleTapAction) {
        this.singleTapAction = singleTapAction;
    }

    public void setLongPressFastForwardEnabled(boolean enabled) {
        longPressFastForwardEnabled = enabled;
    }

    /** While a long press lasts, what plays runs at double speed. Returns whether it started. */
    public boolean startLongPress() {
        // Needs fast-forward enabled, no lock, a player and real playback.
        if (!longPressFastForwardEnabled || locked || mControlWrapper == null || !mControlWrapper.isPlaying()) {
            return false;
        }
        if (!fastForwarding) {
            fastForwarding = true;
            setFastForward(2f);
        }
        return true;
    }

    public void stopLongPress() {
        if (fastForwarding) {
            fastForwarding = false;
            setFastForward(1f);
        }
    }

    private void setFastForward(float speed) {
        mControlWrapper.setSpeed(speed);
        // Iterates a copy so a component may change the set from its callback.
        for (ControlComponent component : components.keySet().toArray(new ControlComponent[0])) {
            component.onFastForwardChanged(fastForwarding, speed);
        }
    }

    public void toggleShowState() {
        // With action 2, a tap plays or pauses unless locked and never shows the controls.
        // Otherwise the tap toggles them, even while locked.
        if (singleTapAction == 2) {
            if (!locked) {
                mControlWrapper.togglePlay();
            }
        } else if (showing) {
            hide("toggleShowState");
        } else {
            show();
        }
    }

    /** Keeps the controls up until every key that asked is cancelled. */
    public void keepShowing(String key) {
        // show schedules a fade-out that is removed right after, so the controls stay up until
        // every key is cancelled.
        keepShowingKeys.add(key);
        show();
        removeCallbacks(fadeOut);
    }

    public void cancelKeepShowing(String key) {
        keepShowingKeys.remove(key);
        // The fade-out restarts only when no key remains. Cancelling an unknown key still restarts
        // it.
        startFadeOut("cancelKeepShowing");
    }

    public void startFadeOut(String reason) {
        // Removing first means a held key also stops a countdown that was already running.
        removeCallbacks(fadeOut);
        if (keepShowingKeys.isEmpty()) {
            postDelayed(fadeOut, FADE_OUT_DELAY);
        }
    }

    public void stopFadeOut(String reason) {
        removeCallbacks(fadeOut);
    }

    public void startProgress() {
        if (!progressRunning) {
            progressRunning = true;
            // Posted rather than run, so the first tick comes after the current call returns.
            post(progress);
        }
    }

    public void stopProgress() {
        progressRunning = false;
        removeCallbacks(progress);
    }

    public void toggleLockState() {
        // Toggling neither shows nor hides the controls; the subclass hook and components decide
        // what follows.
        locked = !locked;
        onLockStateChanged(locked);
        for (ControlComponent component : components.keySet()) {
            component.onLockStateChanged(locked);
        }
    }

    public boolean hasCutout() {
        return getCutoutHeight() > 0;
    }

    public int getCutoutHeight() {
        // No activity, insets not yet available or no cutout all give 0. Otherwise the result is
        // the top safe inset in pixels.
        WindowInsets insets = mActivity == null ? null : mActivity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before a player is set, touches get plain FrameLayout handling.
        if (mControlWrapper == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Lifting or cancelling ends a slide, which applies a pending seek, and also ends any
        // long-press fast-forward.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && slideMode != 0) {
            stopSlide();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            stopLongPress();
        }
        return handled;
    }

    /** Slides act only while something plays, paused or buffering, and not while locked. */
    private boolean canSlide() {
        int state = mControlWrapper.getPlayState();
        // States 3 playing, 4 paused, 6 buffering and 7 buffered.
        return !locked && (state == 3 || state == 4 || state == 6 || state == 7);
    }

    private void slide(MotionEvent e1, MotionEvent e2) {
        float deltaX = e2.getX() - e1.getX();
        // Inverted so that sliding up is positive and raises brightness or volume.
        float deltaY = e1.getY() - e2.getY();
        if (slideMode == 0) {
            // The kind is fixed on the first scroll. Mostly horizontal (ties included) seeks;
            // otherwise the left half sets brightness and the right half sets volume.
            if (Math.abs(deltaX) >= Math.abs(deltaY)) {
                // When PlayerManager reports disabled, slideMode stays 0, so the next scroll event
                // chooses the kind again.
                if (!PlayerManager.getInstance().isEnabled()) {
                    return;
                }
                slideMode = 1;
                slideStartPosition = (int) mControlWrapper.getCurrentPosition();
                // The poll stops so it does not overwrite the seek preview; stopSlide restarts it
                // after seeking.
                stopProgress();
            } else if (e1.getX() < getMeasuredWidth() / 2f) {
                slideMode = 2;
                float brightness = mActivity == null ? 0.5f : mActivity.getWindow().getAttributes().screenBrightness;
                // A negative window brightness means the system default, which counts as half.
                startBrightness = brightness < 0 ? 0.5f : brightness;
            } else {
                slideMode = 3;
                startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            for (ControlComponent component : components.keySet()) {
                if (component instanceof GestureComponent) {
                    ((GestureComponent) component).onStartSlide();
                }
            }
        }
        // At least 1, so an unmeasured view does not divide by zero.
        int width = Math.max(getMeasuredWidth(), 1);
        int height = Math.max(getMeasuredHeight(), 1);
        int duration = (int) mControlWrapper.getDuration();
        int percent = 0;
        // Example: at width 1080, a 540 px slide right from 30000 ms gives 30000 + 60000 = 90000
        // ms, clamped to 0 through duration.
        if (slideMode == 1) {
            // A slide across the whole width moves 120 seconds.
            seekPosition = Math.max(0, Math.min(duration, slideStartPosition + (int) (deltaX / width * 120000)));
        } else if (slideMode == 2 && mActivity != null) {
            // Example: starting at 0.5 on a 2000 px tall view, sliding up 500 px gives 0.75 and
            // percent 75. The value never drops below 0.01.
            float brightness = Math.max(0.01f, Math.min(1f, startBrightness + deltaY / height));
            WindowManager.LayoutParams attrs = mActivity.getWindow().getAttributes();
            attrs.screenBrightness = brightness;
            mActivity.getWindow().setAttributes(attrs);
            percent = (int) (brightness * 100);
        } else if (slideMode == 3) {
            int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Example: max 15, start 5, and a slide up half the height adds 7 (7.5 truncated).
            // That gives 12 and percent 80.
            int volume = Math.max(0, Math.min(max, startVolume + (int) (deltaY / height * max)));
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            percent = max == 0 ? 0 : volume * 100 / max;
        }
        // Components hear a change on every scroll event, including the one that chose the kind.
        for (ControlComponent component : components.keySet()) {
            if (component instanceof GestureComponent) {
                GestureComponent gesture = (GestureComponent) component;
                if (slideMode == 1) {
                    gesture.onPositionChange(seekPosition, slideStartPosition, duration);
                } else if (slideMode == 2) {
                    gesture.onBrightnessChange(percent);
                } else {
                    gesture.onVolumeChange(percent);
                }
            }
        }
    }

    private void stopSlide() {
        for (ControlComponent component : components.keySet()) {
            if (component instanceof GestureComponent) {
                ((GestureComponent) component).onStopSlide();
            }
        }
        // Only a seek slide with a target seeks and restarts the poll. Brightness and volume were
        // already applied while sliding.
        if (slideMode == 1 && seekPosition >= 0) {
            mControlWrapper.seekTo(seekPosition);
            startProgress();
        }
        // Cleared so the next gesture starts with no slide kind and no seek target.
        slideMode = 0;
        seekPosition = -1;
    }
}
