package com.smart.system.infostream.entity;

/**
 * A channel of the feed: a tab and its news list.
 */
public class MultiChannel {
    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
