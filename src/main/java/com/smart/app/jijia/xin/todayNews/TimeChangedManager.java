/*
 * Fans out the system's once-a-minute ACTION_TIME_TICK broadcast to registered listeners through
 * one process-wide receiver. register attaches the receiver to the Application once, guarded by a
 * flag. Listeners added before or after registration are called on each tick.
 */
package com.smart.app.jijia.xin.todayNews;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.app.jijia.xin.todayNews.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间变化分发
 *
 */
public class TimeChangedManager {
    private static TimeChangedManager INSTANCE = new TimeChangedManager();
    private List<OnTimeChangedListener> listeners = new ArrayList<>();
    private boolean registered = false;

    private TimeChangedManager() {
    }

    public static TimeChangedManager getInstance() {
        return INSTANCE;
    }

    public void addListener(OnTimeChangedListener listener) {
        CommonUtils.addItem(listeners, listener);
    }

    public void removeListener(OnTimeChangedListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    private void dispatchTick() {
        if (!CommonUtils.isEmpty(listeners)) {
            // Walks backwards so that a listener removing itself during onTimeTick does not cause
            // the next listener to be skipped.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTimeTick();
            }
        }
    }

    public void register(Application app) {
        if (registered) {
            return;
        }
        // The flag turns later calls into no-ops; the receiver is never unregistered in this
        // class, so it stays for the Application's lifetime.
        registered = true;

        BroadcastReceiver tickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    DebugLogUtil.log("TimeChangedManager", "onReceive ACTION_TIME_TICK");
                    dispatchTick();
                }
            }
        };
        // ACTION_TIME_TICK is delivered only to receivers registered in code, which is why
        // registration happens at runtime rather than in the manifest.
        app.registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public interface OnTimeChangedListener {
        void onTimeTick();
    }
}
