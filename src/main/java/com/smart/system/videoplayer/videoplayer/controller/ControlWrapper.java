/*
 * Gives control components one handle. Player operations (play, pause, seek, speed, position, full
 * screen) go to the BaseVideoView, and display operations (show, hide, fade-out, progress poll,
 * lock, events, cutout) go to the GestureVideoController. It holds nothing but these two
 * references. The controller builds one in setMediaPlayer and hands it to each component through
 * attach.
 */
package com.smart.system.videoplayer.videoplayer.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;

import java.util.Map;

/**
 * What a control component reaches: the player and its controller, behind one object.
 */
public class ControlWrapper {
    private final BaseVideoView player;
    private final GestureVideoController controller;

    public ControlWrapper(BaseVideoView player, GestureVideoController controller) {
        this.player = player;
        this.controller = controller;
    }

    /**
     * isPlaying counts only states 3, 6 and 7 with the player really playing. Otherwise start()
     * begins a new play from idle, error or 8, or resumes from paused; in other states, such as
     * preparing, it does nothing.
     */
    public void togglePlay() {
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    /** A tap on the page: does what the controller's single tap does. */
    public void toggleShowState() {
        controller.toggleShowState();
    }

    /** A long press on the page: starts the fast-forward where the controller allows it, and tells whether it did. */
    public boolean canLongPress() {
        // Returns false when fast-forward is disabled, the controls are locked, no player is set
        // or nothing plays. It returns true, without changing the speed, when fast-forward is
        // already running.
        return controller.startLongPress();
    }

    public void stopLongPress() {
        controller.stopLongPress();
    }

    public void replay(boolean resetPosition) {
        player.replay(resetPosition);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public int getPlayState() {
        return player.getCurrentPlayState();
    }

    public int getPlayerState() {
        return player.getCurrentPlayerState();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    public void seekTo(long position) {
        player.seekTo(position);
    }

    public int getBufferedPercentage() {
        return player.getBufferedPercentage();
    }

    public boolean isFullScreen() {
        return player.isFullScreen();
    }

    public void stopFullScreen() {
        player.stopFullScreen();
    }

    /** Full screen turns the activity to landscape; leaving it turns it back to portrait. */
    public void toggleFullScreen(Activity activity) {
        // No request goes to a missing or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            player.stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            player.startFullScreen();
        }
    }

    /**
     * Delivered through onCustomEvent to every component, including the one that sent it.
     */
    public void sendEvent(String event, Map<String, Object> extras) {
        controller.sendEvent(event, extras);
    }

    public boolean isShowing() {
        return controller.isShowing();
    }

    public void hide(String reason) {
        controller.hide(reason);
    }

    /**
     * The fade-out stays off until every key is cancelled. Keys live in a set, so the same key
     * added twice needs only one cancel.
     */
    public void keepShowing(String key) {
        controller.keepShowing(key);
    }

    public void cancelKeepShowing(String key) {
        controller.cancelKeepShowing(key);
    }

    public void startFadeOut(String reason) {
        controller.startFadeOut(reason);
    }

    public void stopFadeOut(String reason) {
        controller.stopFadeOut(reason);
    }

    public void startProgress() {
        controller.startProgress();
    }

    public void stopProgress() {
        controller.stopProgress();
    }

    public void toggleLockState() {
        controller.toggleLockState();
    }

    public boolean hasCutout() {
        return controller.hasCutout();
    }

    public int getCutoutHeight() {
        return controller.getCutoutHeight();
    }
}
