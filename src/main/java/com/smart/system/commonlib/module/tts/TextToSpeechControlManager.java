/*
 * Keeps one reader for the app, reached through getInstance. attach names the host view and the
 * rate; speak releases any running engine, builds a new TextToSpeech and, once it is ready, queues
 * the text in pieces; stop releases the engine. The speaking flag is the shared state: setSpeaking
 * changes it, keeps the host view's screen on while it is true and tells the listener of each
 * change once.
 */
package com.smart.system.commonlib.module.tts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;

/**
 * Reads text aloud with Android's TextToSpeech, one reading at a time for the whole app. The
 * engine starts with a reading and is released when it ends or stops.
 */
public class TextToSpeechControlManager {

    public interface OnSpeakingChangedListener {
        void onSpeakingChanged(boolean speaking);
    }

    private static final TextToSpeechControlManager INSTANCE = new TextToSpeechControlManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private View hostView;
    private float speechRate = 1f;
    private TextToSpeech tts;
    private boolean speaking;
    private OnSpeakingChangedListener listener;

    public static TextToSpeechControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * Makes this page the host of the readings: its view stays on while reading, at
     * speechRatePercent (100 is the normal rate).
     */
    public void attach(Activity activity, View hostView, int speechRatePercent) {
        this.context = activity.getApplicationContext();
        this.hostView = hostView;
        // For example, 150 gives a rate of 1.5f and 75 gives 0.75f.
        this.speechRate = speechRatePercent / 100f;
        hostView.setKeepScreenOn(speaking);
    }

    public void setOnSpeakingChangedListener(OnSpeakingChangedListener listener) {
        this.listener = listener;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /** Reads the text aloud, in pieces the engine accepts, once the engine is ready. */
    public void speak(final String text) {
        // Cuts off and releases any reading still running, so only one engine exists at a time.
        stop();
        // Set before the engine is ready, so isSpeaking is already true while the engine starts.
        setSpeaking(true);
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // If stop ran while the engine was starting, speaking is already false, and the
                // new engine is released without reading.
                if (status != TextToSpeech.SUCCESS || !speaking) {
                    stop();
                    return;
                }
                int max = TextToSpeech.getMaxSpeechInputLength();
                // Ceiling division: 9000 characters with a max of 4000 give 3 pieces, read as
                // 0-4000, 4000-8000 and 8000-9000.
                int pieces = (text.length() + max - 1) / max;
                tts.setSpeechRate(speechRate);
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        // Each piece's utterance id is its index, so only the end of the last
                        // piece finishes the reading.
                        if (String.valueOf(pieces - 1).equals(utteranceId)) {
                            // Posted to the main thread, so that releasing the engine and telling
                            // the listener happen there.
                            handler.post(() -> stop());
                        }
                    }

                    @Override
                    public void onError(String utteranceId) {
                        handler.post(() -> stop());
                    }
                });
                for (int i = 0; i < pieces; i++) {
                    tts.speak(text.substring(i * max, Math.min(text.length(), (i + 1) * max)),
                            i == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, String.valueOf(i));
                }
            }
        });
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        setSpeaking(false);
    }

    private void setSpeaking(boolean speaking) {
        if (this.speaking != speaking) {
            this.speaking = speaking;
            if (hostView != null) {
                hostView.setKeepScreenOn(speaking);
            }
            if (listener != null) {
                listener.onSpeakingChanged(speaking);
            }
        }
    }
}
