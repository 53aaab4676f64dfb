package com.smart.system.infostream.ui.newscard;

/** A video item's addresses: the video's, and the one requested when it starts playing. */
public class VideoUrlBean {
    private final String vodUrl;
    private final String playTrackingUrl;

    public VideoUrlBean(String vodUrl, String playTrackingUrl) {
        this.vodUrl = vodUrl;
        this.playTrackingUrl = playTrackingUrl;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    public String getPlayTrackingUrl() {
        return playTrackingUrl;
    }
}
