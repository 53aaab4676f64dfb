/*
 * Supplies the player library with SystemMediaPlayer instances, each wrapping its own new
 * android.media.MediaPlayer.
 */
package mediaplayer;

import android.content.Context;

import com.smart.system.videoplayer.videoplayer.player.PlayerFactory;

/**
 * Makes players on android.media.MediaPlayer.
 */
public class DefaultPlayerFactory extends PlayerFactory<SystemMediaPlayer> {

    public static DefaultPlayerFactory create() {
        return new DefaultPlayerFactory();
    }

    @Override
    public SystemMediaPlayer createPlayer(Context context) {
        // The context is not used, and every call builds a fresh player.
        return new SystemMediaPlayer();
    }
}
