/*
 * Holds one news item's fields and serves them through IBaseNews, deriving three values instead of
 * storing them: the thumbnail is the first image, the author is the source, and the playable
 * addresses pair the video URL with the play-tracking URL. Nothing here writes the fields, so they
 * keep whatever the instance was filled with, or null and zero by default.
 */
package com.smart.system.infostream.entity;

import com.smart.system.infostream.ui.newscard.VideoUrlBean;

import java.util.List;

/**
 * A news item as the feed server sends it.
 */
public class InfoStreamNewsBean implements IBaseNews {
    private String id;
    private String title;
    private String source;
    private String style;
    private List<String> imageUrls;
    private String clickUrl;
    private String videoUrl;
    private long vDuration;
    private String summary;
    private boolean ad;
    private String cpSrc;
    /**
     * Boxed so an item without an orientation stays null instead of reading as 0.
     */
    private Integer videoOrientation;
    private String authorIconUrl;
    private String playTrackingUrl;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getStyle() {
        return style;
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getClickUrl() {
        return clickUrl;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public long getvDuration() {
        return vDuration;
    }

    /** A video's cover is its first image. */
    @Override
    public String getVThumbUrl() {
        // A null or empty image list yields null, not an exception.
        return imageUrls == null || imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    @Override
    public CharSequence getSummaryCharSequence() {
        return summary;
    }

    @Override
    public boolean isAd() {
        return ad;
    }

    @Override
    public String getCpSrc() {
        return cpSrc;
    }

    @Override
    public Integer getVideoOrientation() {
        return videoOrientation;
    }

    /** A video's account is its source. */
    @Override
    public String getAuthor() {
        return source;
    }

    @Override
    public String getAuthorIconUrl() {
        return authorIconUrl;
    }

    @Override
    public VideoUrlBean getRealVideoUrl() {
        // A new VideoUrlBean is built on each call, and a missing videoUrl or playTrackingUrl is
        // carried into it as null.
        return new VideoUrlBean(videoUrl, playTrackingUrl);
    }
}
