/*
 * Describes one video to play: named URLs kept in insertion order with index choosing the current
 * one, plus title, duration, live flag, request headers, looping, start time and mute flag.
 */
package com.smart.system.videoplayer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public class VideoSource {

    /**
     * Insertion order lets entries be addressed by position; the constructor stores its URL under
     * "URL_KEY_DEFAULT".
     */
    public LinkedHashMap<String, String> urls = new LinkedHashMap<>();
    public String title = "";
    public long duration;
    public boolean live;
    public int index;
    public HashMap<String, String> headers = new HashMap<>();
    public boolean looping = false;
    public long startTime = 0L;
    public boolean muted = false;

    public VideoSource(String url, String title, boolean live, long duration) {
        this.urls.put("URL_KEY_DEFAULT", url);
        this.title = title;
        this.duration = duration;
        this.live = live;
        this.index = 0;
    }


    /**
     * Walks keys in insertion order and returns the one at that position, or null when index is
     * negative or past the end; with one URL, index 1 gives null.
     */
    public String getUrlName(int index) {
        int i = 0;
        Set<String> set = urls.keySet();
        for (String key : set) {
            if (i == index) {
                return key;
            }
            i++;
        }
        return null;
    }

    public String getUrlAt(int index) {
        int i = 0;
        Set<String> set = urls.keySet();
        for (String key : set) {
            if (i == index) {
                return urls.get(key);
            }
            i++;
        }
        return null;
    }

    public String getCurrentUrlName() {
        return getUrlName(index);
    }

    public String getCurrentUrl() {
        return getUrlAt(index);
    }

    /**
     * Returns this so calls can be chained.
     */
    public VideoSource setMuted(boolean muted){
        this.muted = muted;
        return this;
    }
}
