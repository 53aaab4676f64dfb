package com.smart.system.videoplayer.videoplayer.player;

/**
 * One playback: the address played (and the original address it came from) and its timing.
 */
public class PlayerInfo {
    private String url;
    private String originalUrl;
    private final PlayerBehaviorAnalysis behaviorAnalysis = new PlayerBehaviorAnalysis();

    public static PlayerInfo create() {
        return new PlayerInfo();
    }

    public PlayerInfo setUrl(String url, String originalUrl) {
        this.url = url;
        this.originalUrl = originalUrl;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public PlayerBehaviorAnalysis getBehaviorAnalysis() {
        return behaviorAnalysis;
    }
}
