package com.smart.system.infostream;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.Callback;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

import drawwidget.DrawVideoParams;

/**
 * The short-video page's source of videos: the channel's next pages from the server, after those
 * the feed had loaded, each page's video items in turn.
 */
public class DrawWidgetController {
    private final String channelId;
    private int nextPage;
    private boolean loading;
    private boolean hasMore = true;
    private DrawVideoParams videoParams;

    public DrawWidgetController(String channelId, int nextPage) {
        this.channelId = channelId;
        this.nextPage = nextPage;
    }

    /** The intent's parameters of the page this controller serves. */
    public void setVideoParams(DrawVideoParams videoParams) {
        this.videoParams = videoParams;
    }

    /**
     * Loads the next page and hands its videos (maybe none) to the callback. One load runs at a
     * time; after an empty page there is nothing more; a failed load is tried again on the next call.
     */
    public void loadMore(Callback<List<IBaseNews>> callback) {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        String path = "/feed/list?channelId=" + Uri.encode(channelId) + "&page=" + nextPage + "&size=" + InfoStreamView.PAGE_SIZE;
        FeedClient.get(path, body -> {
            loading = false;
            List<InfoStreamNewsBean> list;
            try {
                list = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").get("list"),
                        new TypeToken<List<InfoStreamNewsBean>>() { }.getType());
            } catch (RuntimeException e) {
                return;
            }
            nextPage++;
            hasMore = !list.isEmpty();
            List<IBaseNews> videos = new ArrayList<>();
            for (IBaseNews item : list) {
                if (!item.isAd() && !TextUtils.isEmpty(item.getVideoUrl())) {
                    videos.add(item);
                }
            }
            callback.call(videos);
        });
    }
}
