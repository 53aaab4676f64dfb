/*
 * Turns the player's numeric play states and player states into readable names for log lines. Any
 * value not listed falls back to the number itself. The other name methods are aliases of the two
 * name functions.
 */
package playerutils;

import android.view.View;

import com.smart.system.commonlib.ViewUtils;

/**
 * Names of the player's play states and player states, for logs.
 */
public class PlayStateUtils {

    public static String playStateName(int playState) {
        switch (playState) {
            case -1: return "ERROR";
            case 0: return "IDLE";
            case 1: return "PREPARING";
            case 2: return "PREPARED";
            case 3: return "PLAYING";
            case 4: return "PAUSED";
            case 5: return "PLAYBACK_COMPLETED";
            case 6: return "BUFFERING";
            case 7: return "BUFFERED";
            case 8: return "START_ABORT";
            // An unlisted value such as 9 comes back as "9".
            default: return String.valueOf(playState);
        }
    }

    /**
     * Gives the same result as playStateName.
     */
    public static String getStateName(int playState) {
        return playStateName(playState);
    }

    public static String playerStateName(int playerState) {
        // 10 is "NORMAL" and 11 is "FULL_SCREEN"; anything else, such as 12, prints as its number.
        return playerState == 10 ? "NORMAL" : playerState == 11 ? "FULL_SCREEN" : String.valueOf(playerState);
    }

    public static String playStateToString(int playState) {
        return playStateName(playState);
    }

    public static String playerStateToString(int playerState) {
        return playerStateName(playerState);
    }

    /** Takes the view out of its parent, if it has one. */
    public static void detachFromParent(View view) {
        ViewUtils.removeFromParent(view);
    }
}
