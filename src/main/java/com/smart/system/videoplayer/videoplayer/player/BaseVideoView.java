/*
 * Hosts playback in a black container that holds the render view and the controller. start builds
 * a fresh player and render view from PlayerManager's config and plays from the saved position
 * once prepared. Pause and release save the position, and completion clears it. Each state change
 * passes through setPlayState, which tells the behaviour analysis, the controller and the
 * listeners in that order. Full screen moves the container between this view and the activity's
 * decor view.
 */
package com.smart.system.videoplayer.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.videoplayer.videoplayer.controller.GestureVideoController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import display.DisplayUtils;

/**
 * Plays one PlayerInfo's address on the player that PlayerConfig's factory makes, shown by the
 * render view of its render factory, with a controller on top. A play resumes at the position
 * saved for the address in PlayerConfig's key-value store (PlayHistoryManager by default).
 * Play states: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed,
 * 6 buffering, 7 buffered. Player states: 10 normal, 11 full screen.
 */
public class BaseVideoView extends FrameLayout implements Player.EventListener {

    /** Told of each play state and player state. */
    public interface PlayStateListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(PlayerInfo playerInfo, int oldPlayState, int newPlayState);
    }

    /**
     * This container, not this view, moves into the decor view for full screen.
     */
    private final FrameLayout playerContainer;
    @Nullable
    private GestureVideoController controller;
    @Nullable
    private Player player;
    @Nullable
    private View renderView;
    /**
     * setDataSource replaces it. A null address skips saving and restoring positions.
     */
    private PlayerInfo playerInfo = PlayerInfo.create();
    /**
     * Passed with every play state to the controller and its components.
     */
    private final Map<String, Object> extras = new HashMap<>();
    private final List<PlayStateListener> listeners = new ArrayList<>();
    private int playState = 0;
    private int playerState = 10;
    /**
     * Read in startPlay and applied once prepared. 0 or less plays from the beginning.
     */
    private long seekOnPrepared;

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerContainer = new FrameLayout(context);
        playerContainer.setBackgroundColor(Color.BLACK);
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    /**
     * The old controller is only removed from the container. The new one gets its wrapper before
     * it is added on top.
     */
    public void setVideoController(@Nullable GestureVideoController videoController) {
        if (controller != null) {
            playerContainer.removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            playerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setDataSource(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public void putExtra(String key, Object value) {
        extras.put(key, value);
    }

    public void putExtras(Map<String, Object> values) {
        extras.putAll(values);
    }

    public void addOnPlayStateChangeListener(PlayStateListener listener) {
        listeners.add(listener);
    }

    public void removeOnPlayStateChangeListener(PlayStateListener listener) {
        listeners.remove(listener);
    }

    /** Starts from idle or after an error, resumes when paused. */
    public void start() {
        // State 8 restarts like idle. Other states, such as preparing or playing, ignore start.
        if (playState == 0 || playState == -1 || playState == 8) {
            startPlay();
        } else if (playState == 4) {
            resume();
        }
    }

    private void startPlay() {
        KeyValueStore store = PlayerManager.getConfig().keyValueStore;
        // The stored position is keyed by the address itself.
        seekOnPrepared = playerInfo.getUrl() == null ? 0 : store.getLong(playerInfo.getUrl());
        // Any earlier player and render view are released first, so a restart or replay never
        // leaves two in the container.
        releasePlayer();
        PlayerConfig config = PlayerManager.getConfig();
        player = config.playerFactory.createPlayer(getContext());
        player.setEventListener(this);
        player.setVolume(config.isSoundEnabled ? 1f : 0f);
        renderView = config.renderFactory.createRenderView(getContext(), player);
        // Index 0 keeps the render view under the controller.
        playerContainer.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        try {
            player.setDataSource(playerInfo.getUrl());
            player.prepareAsync();
            setPlayState(1);
        } catch (Exception e) {
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            // Storing the position here lets a later play resume at it.
            saveProgress();
            setPlayState(4);
        }
    }

    public void resume() {
        if (player != null && playState == 4) {
            player.start();
            setPlayState(3);
        }
    }

    /** Plays the address again, from the start or from its saved position. */
    public void replay(boolean resetPosition) {
        // Clearing the stored position makes startPlay read 0, so the play starts from the
        // beginning. Otherwise it resumes from the last saved position.
        if (resetPosition && playerInfo.getUrl() != null) {
            PlayerManager.getConfig().keyValueStore.putLong(playerInfo.getUrl(), 0);
        }
        startPlay();
    }

    public void release() {
        if (playState != 0) {
            // Only a started player has a position worth keeping.
            if (playState >= 3 && playState != 5) {
                saveProgress();
            }
            // Releasing before leaving full screen and going idle. The controller then clears its
            // own state on state 0.
            releasePlayer();
            if (isFullScreen()) {
                stopFullScreen();
            }
            setPlayState(0);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (renderView != null) {
            playerContainer.removeView(renderView);
            renderView = null;
        }
    }

    private void saveProgress() {
        if (player != null && playerInfo.getUrl() != null) {
            long position = player.getCurrentPosition();
            // The behaviour analysis also gets the progress, with duration and position cast to
            // int milliseconds.
            playerInfo.getBehaviorAnalysis().updatePlayProgress((int) player.getDuration(), (int) position);
            PlayerManager.getConfig().keyValueStore.putLong(playerInfo.getUrl(), position);
        }
    }

    @Override
    public void onPrepared() {
        setPlayState(2);
        // For example, a stored 45000 makes playback begin 45 s in.
        if (seekOnPrepared > 0) {
            player.seekTo(seekOnPrepared);
        }
        player.start();
        // States 2 and 3 follow at once, so listeners see prepared and then playing.
        setPlayState(3);
    }

    @Override
    public void onCompletion() {
        if (playerInfo.getUrl() != null) {
            // The next play of this address then starts from the beginning.
            PlayerManager.getConfig().keyValueStore.putLong(playerInfo.getUrl(), 0);
        }
        setPlayState(5);
    }

    @Override
    public void onError(int what, int extra) {
        Map<String, Object> error = new HashMap<>();
        error.put("what", what);
        error.put("extra", extra);
        // The error's what and extra reach onPlayerEvent before the state turns -1.
        onPlayerEvent(-1, error);
        setPlayState(-1);
    }

    /** Buffering start and end become play states 6 and 7. */
    @Override
    public void onInfo(int what, int extra) {
        Map<String, Object> info = new HashMap<>();
        info.put("extra", extra);
        onPlayerEvent(what, info);
        // Other info codes reach only onPlayerEvent and change no state.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            setPlayState(6);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            setPlayState(7);
        }
    }

    /** Each event of the player: -1 is an error, others are the player's info codes. */
    protected void onPlayerEvent(int what, Map<String, Object> extra) {
    }

    private void setPlayState(int newState) {
        int oldState = playState;
        playState = newState;
        // Order matters: the analysis sees the change first, then the controller, then listeners
        // on a copy so they may remove themselves.
        playerInfo.getBehaviorAnalysis().onStateChanged(this, oldState, newState);
        if (controller != null) {
            controller.handlePlayStateChanged(newState, extras);
        }
        for (PlayStateListener listener : listeners.toArray(new PlayStateListener[0])) {
            listener.onPlayStateChanged(playerInfo, oldState, newState);
        }
    }

    private void setPlayerState(int newState) {
        playerState = newState;
        if (controller != null) {
            controller.handlePlayerStateChanged(newState);
        }
        for (PlayStateListener listener : listeners.toArray(new PlayStateListener[0])) {
            listener.onPlayerStateChanged(newState);
        }
    }

    public int getCurrentPlayState() {
        return playState;
    }

    public int getCurrentPlayerState() {
        return playerState;
    }

    public boolean isPlaying() {
        // Also false when the player stopped on its own without a state change here.
        return player != null && (playState == 3 || playState == 6 || playState == 7) && player.isPlaying();
    }

    public boolean isFullScreen() {
        return playerState == 11;
    }

    public long getDuration() {
        // States below 2 (error, idle, preparing) give 0 without asking the player.
        return player != null && playState >= 2 ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return player != null && playState >= 2 ? player.getCurrentPosition() : 0;
    }

    public int getBufferedPercentage() {
        return player != null ? player.getBufferedPercentage() : 0;
    }

    public void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void seekTo(long position) {
        // Seeks before the player is prepared are ignored.
        if (player != null && playState >= 2) {
            player.seekTo(position);
        }
    }

    /** Moves the player onto the activity's window, over everything. */
    public void startFullScreen() {
        Activity activity = DisplayUtils.getActivity(getContext());
        // With no activity, or when already in full screen, nothing happens.
        if (activity == null || isFullScreen()) {
            return;
        }
        // The container fills the whole window, and this view stays in its layout, empty.
        removeView(playerContainer);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(11);
    }

    public void stopFullScreen() {
        Activity activity = DisplayUtils.getActivity(getContext());
        if (activity == null || !isFullScreen()) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(playerContainer);
        // Added back as this view's last child.
        addView(playerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(10);
    }
}
