/*
 * Declares the callbacks a listener gets for player start and stop, buffering, progress, playing
 * and state changes, visibility, touches, errors and named custom events, each taking an Object as
 * its first argument.
 */
package com.smart.system.videoplayer;

import android.view.View;

import java.util.Map;

public interface PlayerEventListener {
    void onStarted(Object object);

    void onStopped(Object object);


    void onBuffering(Object object, boolean isBuffering);

    void onProgressChanged(Object object, int progress);

    void onPlayingChanged(Object object, boolean playing, long contentPosition, long contentDuration);

    /**
     * shouldIntercept, onTouch and isHandled return a boolean answer to the caller; the other
     * methods only receive news.
     */
    boolean shouldIntercept(Object object);

    void onVisibilityChanged(Object object,boolean isHandle);

    void onStateChanged(Object object, int playbackState, boolean playWhenReady,
                        long contentPosition, long contentDuration, long contentBuffered,
                        long contentRemaining);

    boolean onTouch(Object object, View v, boolean ev);

    void onError(Object object, int e, long contentPosition, long contentDuration);

    boolean isHandled(Object object);


    void onCustomEvent(final Object object, String event, final Map<String, Object> valueMap);

}
