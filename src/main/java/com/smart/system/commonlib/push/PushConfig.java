package com.smart.system.commonlib.push;

import com.smart.app.jijia.xin.todayNews.PrefsUtils;

/**
 * The push settings (switches and subscriptions), kept in the app's preferences.
 */
public class PushConfig {
    public static final String SUBSCRIBE_BOOK = "subscribe_book";
    public static final String SUBSCRIBE_MESSAGE = "subscribe_message";

    public boolean isSubscribed(String subscription) {
        return getBoolean(subscription);
    }

    public boolean getBoolean(String key) {
        return PrefsUtils.prefs().getBoolean("push_" + key, false);
    }

    public void putBoolean(String key, boolean value) {
        PrefsUtils.edit().putBoolean("push_" + key, value).apply();
    }

    /** Sends the settings to the push service after the delay. */
    public void scheduleSync(String reason, long delayMillis) {
    }
}
