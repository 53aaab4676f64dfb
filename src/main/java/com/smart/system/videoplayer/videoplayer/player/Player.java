package com.smart.system.videoplayer.videoplayer.player;

import android.view.Surface;

/**
 * A media player as the video view drives it. PlayerFactory makes one for each playback.
 */
public abstract class Player {

    /** What the player reports back, on the thread that made it. */
    public interface EventListener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onInfo(int what, int extra);
    }

    protected EventListener eventListener;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public abstract void setDataSource(String url) throws Exception;

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void release();

    public abstract void seekTo(long position);

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract int getBufferedPercentage();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float volume);

    /** Plays at the speed (1 normal); a player that can't change speed ignores it. */
    public void setSpeed(float speed) {
    }
}
