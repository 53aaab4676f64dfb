package com.smart.system.commonlib.push;

import java.util.Collections;

import push.PushChannel;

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

    /** Turns the news pushes on or off at the push service at once. */
    public void setNewsPushEnabled(boolean enabled) {
        PushChannel.send(Collections.singletonMap("newsPush", enabled));
    }
}
