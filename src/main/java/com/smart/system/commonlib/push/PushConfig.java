package com.smart.system.commonlib.push;

import com.smart.app.jijia.xin.todayNews.PrefsUtils;
import com.smart.system.commonlib.HandlerUtils;

import java.util.HashMap;
import java.util.Map;

import push.PushChannel;

/**
 * The push settings (switches and subscriptions), kept in the app's preferences.
 */
public class PushConfig {
    public static final String SUBSCRIBE_BOOK = "subscribe_book";
    public static final String SUBSCRIBE_MESSAGE = "subscribe_message";
    private static final String[] SYNCED = {"newsEnabled", "weatherEnabled", SUBSCRIBE_BOOK, SUBSCRIBE_MESSAGE};

    private String syncReason;
    private final Runnable syncTask = () -> {
        Map<String, Object> settings = new HashMap<>();
        settings.put("reason", syncReason);
        for (String key : SYNCED) {
            // The push switches count as on until turned off, as SettingActivity shows them;
            // subscriptions as off.
            settings.put(key, PrefsUtils.prefs().getBoolean("push_" + key, key.endsWith("Enabled")));
        }
        PushChannel.send(settings);
    };

    public boolean isSubscribed(String subscription) {
        return getBoolean(subscription);
    }

    public boolean getBoolean(String key) {
        return PrefsUtils.prefs().getBoolean("push_" + key, false);
    }

    public void putBoolean(String key, boolean value) {
        PrefsUtils.edit().putBoolean("push_" + key, value).apply();
    }

    /** Sends the settings to the push service after the delay; a newer call replaces a pending one. */
    public void scheduleSync(String reason, long delayMillis) {
        syncReason = reason;
        HandlerUtils.getMainHandler().removeCallbacks(syncTask);
        HandlerUtils.getMainHandler().postDelayed(syncTask, delayMillis);
    }
}
