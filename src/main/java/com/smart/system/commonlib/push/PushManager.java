package com.smart.system.commonlib.push;

/**
 * The push channel's entry: its settings.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private final PushConfig config = new PushConfig();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public PushConfig getConfig() {
        return config;
    }

    public void setNewsPushEnabled(boolean enabled) {
    }
}
