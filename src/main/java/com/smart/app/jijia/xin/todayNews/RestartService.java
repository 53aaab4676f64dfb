/*
 * Started with a process id extra, it kills that process, launches RestartActivity in a new task,
 * and stops itself two seconds later. The main-thread Handler created in onCreate carries the
 * delayed stop, and onDestroy clears its pending callbacks.
 */
package com.smart.app.jijia.xin.todayNews;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.smart.app.jijia.xin.todayNews.activity.RestartActivity;

/**
 * 重启应用Service
 *
 */
public class RestartService extends Service {
    private Handler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing here and schedules no stop.
        if (intent != null) {
            // A missing extra yields -1, which skips the kill and the launch but still schedules
            // the stop.
            int pid = intent.getIntExtra("pid", -1);
            DebugLogUtil.log("RestartService", "onStartCommand pid:" + pid);
            if (pid != -1) {
                Process.killProcess(pid);
                Intent launchIntent = new Intent(this, RestartActivity.class);
                // Needed because the activity is started from a Service context, which has no task
                // of its own.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
            }
            handler.postDelayed(() -> stopSelfNow(), 2000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void stopSelfNow() {
        stopSelf();
    }
}
