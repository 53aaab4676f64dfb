/*
 * A callback for named custom events from the player, plus a static helper that forwards an event
 * only when a listener is set.
 */
package ui;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Receives the player's custom events (click_next_play, click_sticky_on_top, ...).
 */
public interface CustomEventDispatcher {

    void onCustomEvent(String event, Map<String, Object> params);

    static void dispatch(@Nullable CustomEventDispatcher listener, String event, Map<String, Object> params) {
        if (listener != null) {
            listener.onCustomEvent(event, params);
        }
    }
}
