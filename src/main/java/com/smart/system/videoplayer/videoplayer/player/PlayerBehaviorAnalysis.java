/*
 * Measures how long a video actually plays, driven by player state changes and progress callbacks.
 * onStateChanged records a start time from SystemClock.elapsedRealtime when the state enters 3. On
 * states 4 and 5, or on 0 straight after 3, it calls addRealPlayDuration, which adds the elapsed
 * gap to the real-play total. updatePlayProgress records the latest position and the furthest one
 * reached, and the getters expose these totals.
 */
package com.smart.system.videoplayer.videoplayer.player;

import android.os.SystemClock;

import logging.AppLogger;

public class PlayerBehaviorAnalysis {
    private long mCurrentPlayDuration;
    private long totalDuration;
    private long realPlayDuration;
    private long maxPlayDuration;
    /**
     * Zero means no timed stretch is open; otherwise it holds an elapsedRealtime reading in
     * milliseconds since boot.
     */
    private long lastStartPlayTime = 0;

    void addRealPlayDuration(String scene) {
        if (lastStartPlayTime > 0) {
            long curTime = SystemClock.elapsedRealtime();
            long diffTime = curTime - lastStartPlayTime;
            AppLogger.e("PlayerBehaviorAnalysis", "addRealPlayDuration scene:%s, curTime[%d] - mLastStartPlayTime[%d] = diffTime[%d]", scene, curTime, lastStartPlayTime, diffTime);
            // A non-positive gap leaves the start time set, so a later call can still close the
            // stretch. Example: start 1000, now 4000 adds 3000 and clears the start.
            if (diffTime > 0) {
                realPlayDuration += diffTime;
                lastStartPlayTime = 0;
            }
        }
    }

    void onStateChanged(BaseVideoView videoView, int oldStates, int newState) {
        if (newState == 3) {
            // Moving from 3 to 3 keeps the original start, so the elapsed time is not restarted.
            if (oldStates != 3) {
                lastStartPlayTime = SystemClock.elapsedRealtime();
            }
        } else if (newState == 4) {
            addRealPlayDuration("STATE_PAUSED");
        } else if (newState == 5) {
            addRealPlayDuration("STATE_PLAYBACK_COMPLETED");
        } else if (newState == 0 && oldStates == 3) {
            addRealPlayDuration("播放终止");
        }
        if (newState == 3 || newState == 2) {
            totalDuration = videoView.getDuration();
        }
        if (newState == 5) {
            mCurrentPlayDuration = videoView.getDuration();
            maxPlayDuration = mCurrentPlayDuration;
        }
    }

    void updatePlayProgress(int duration, int position) {
        totalDuration = duration;
        mCurrentPlayDuration = position;
        // Keeps the furthest position reached, so seeking backwards does not lower it.
        maxPlayDuration = Math.max(maxPlayDuration, mCurrentPlayDuration);
    }

    public long getCurrentPlayDuration() {
        return mCurrentPlayDuration;
    }

    public long getMaxPlayDuration() {
        return maxPlayDuration;
    }

    public long getRealPlayDuration() {
        return realPlayDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public String toString() {
        return "PlayerBehaviorAnalysis{" +
                "mCurrentPlayDuration=" + mCurrentPlayDuration +
                ", mTotalDuration=" + totalDuration +
                ", mRealPlayDuration=" + realPlayDuration +
                ", mMaxPlayDuration=" + maxPlayDuration +
                ", mLastStartPlayTime=" + lastStartPlayTime +
                '}';
    }
}
