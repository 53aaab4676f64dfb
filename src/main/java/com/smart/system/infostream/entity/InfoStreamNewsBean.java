package com.smart.system.infostream.entity;

/**
 * A news item of the feed.
 */
public class InfoStreamNewsBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
