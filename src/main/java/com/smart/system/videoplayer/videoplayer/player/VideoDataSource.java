package com.smart.system.videoplayer.videoplayer.player;

import com.smart.system.infostream.entity.IBaseNews;

import java.util.Map;

/**
 * The short-video page's name for PlayerInfo, with the item played, its extras (scene, positions,
 * stats params) and the cache proxy's params.
 */
public class VideoDataSource extends PlayerInfo {
    private IBaseNews news;
    private Map<String, Object> extras;
    private Map<String, Object> cacheParams;

    public static VideoDataSource create() {
        return new VideoDataSource();
    }

    @Override
    public VideoDataSource setUrl(String url, String originalUrl) {
        super.setUrl(url, originalUrl);
        return this;
    }

    public VideoDataSource setNews(IBaseNews news) {
        this.news = news;
        return this;
    }

    public VideoDataSource setExtras(Map<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public VideoDataSource setCacheParams(Map<String, Object> cacheParams) {
        this.cacheParams = cacheParams;
        return this;
    }
}
