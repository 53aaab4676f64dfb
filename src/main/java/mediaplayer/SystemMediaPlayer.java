/*
 * Adapts android.media.MediaPlayer to the player library's Player. Each control call is passed
 * straight on, and the MediaPlayer's callbacks are forwarded to the inherited eventListener.
 * Buffering progress is the one value kept here, because MediaPlayer only delivers it through a
 * callback.
 */
package mediaplayer;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import com.smart.system.videoplayer.videoplayer.player.Player;

/**
 * A Player on android.media.MediaPlayer.
 */
public class SystemMediaPlayer extends Player {
    /**
     * One MediaPlayer per wrapper, created with it; once release() has run it cannot be used
     * again.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private int bufferedPercentage;

    public SystemMediaPlayer() {
        // These listeners read eventListener at callback time, so it must be set before the
        // MediaPlayer first calls back.
        mediaPlayer.setOnPreparedListener(mp -> eventListener.onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> eventListener.onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            eventListener.onError(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also fire the
            // completion callback.
            return true;
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            eventListener.onInfo(what, extra);
            return true;
        });
        // Keeps the latest percent (0 to 100) for getBufferedPercentage; it stays 0 until the
        // first update.
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
    }

    @Override
    public void setDataSource(String url) throws Exception {
        mediaPlayer.setDataSource(url);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void release() {
        // Dropping the error listener first keeps an error raised during release from reaching
        // eventListener.
        mediaPlayer.setOnErrorListener(null);
        mediaPlayer.release();
    }

    @Override
    public void seekTo(long position) {
        // The long is narrowed to int milliseconds, which covers about 24 days.
        mediaPlayer.seekTo((int) position);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setVolume(float volume) {
        // The same volume goes to both the left and right channels.
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public void setSpeed(float speed) {
        // A new PlaybackParams carries only the speed; for example, 1.5f plays half again as fast.
        mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }
}
