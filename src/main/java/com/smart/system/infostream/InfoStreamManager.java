package com.smart.system.infostream;

import com.smart.system.infostream.entity.FeedConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The news feed SDK's state: the feed's config (from the server's channel list) and the flags the
 * host sets.
 */
public class InfoStreamManager {

    private static final InfoStreamManager INSTANCE = new InfoStreamManager();

    private final Map<String, Boolean> flags = new HashMap<>();
    private FeedConfig config = new FeedConfig();

    public static InfoStreamManager getInstance() {
        return INSTANCE;
    }

    /** Tells the feed that the host leaves it for another page (key: the flag's name). */
    public void setIsJumpOtherPage(String key, boolean value) {
        flags.put(key, value);
    }

    /** The same call as {@link #setIsJumpOtherPage}. */
    public void putBoolean(String key, boolean value) {
        setIsJumpOtherPage(key, value);
    }

    public FeedConfig getConfig() {
        return config;
    }

    void setConfig(FeedConfig config) {
        this.config = config;
    }
}
