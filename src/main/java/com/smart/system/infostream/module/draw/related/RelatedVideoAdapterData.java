/*
 * Holds the rows of a related-video list as one ArrayList: two fixed leading rows, then related
 * news items as they arrive, then a load-more footer that stays last. Besides the rows it keeps
 * the current video, the related items in arrival order, the videos already played and the paging
 * state of the related-news request. The class never changes the requesting and has-more flags or
 * the page counter on its own; callers read and update them around each request.
 * findFirstPlayableNews and addAlreadyPlayedNews together pick the next video to play.
 */
package com.smart.system.infostream.module.draw.related;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.CollectionUtils;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.NewsItem;
import com.smart.system.infostream.entity.RenderItem;

import render.RenderItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关视频列表适配器的数据类
 */
public class RelatedVideoAdapterData extends ArrayList<Object> {
    private final IBaseNews newsBean;// 当前要播放的视频
    private final RenderItemWrapper<?> loadMoreItem; // 加载更多View

    /**
     * Checked with List.contains, so a video counts as played once an equal bean has been added
     * through addAlreadyPlayedNews.
     */
    private List<InfoStreamNewsBean> mAlreadyPlayedNewsList = new ArrayList<>(); // 已经播放过的内容
    /**
     * Mirrors only the related items appended through appendRelationNews, without the fixed rows
     * and footer, and is the list findFirstPlayableNews scans.
     */
    private List<NewsItem> mRelationNews = new ArrayList<>();
    private int mRelatedNewsPage = 0; // 相关视频列表接口请求分页

    private boolean mRelatedNewsHasMore = false;  // 相关推荐是否还的更多
    private boolean mIsRequestingRelation = false; // 正在请求相关数据

    public RelatedVideoAdapterData(IBaseNews newsBean) {
        this.newsBean = newsBean;
        // The fixed rows go in first, so appended items always land after these two and before the
        // footer.
        add(new RenderItemWrapper<>(null, 12));
        add(new RenderItemWrapper<>(null, 11));
        loadMoreItem = new RenderItemWrapper<>(null, 13); // 加载更多(需置底)
        this.add(loadMoreItem);
    }

    public IBaseNews getNewsBean() {
        return newsBean;
    }

    public int getRelatedNewsPage() {
        return mRelatedNewsPage;
    }

    public boolean isRequestingRelation() {
        return mIsRequestingRelation;
    }

    public boolean isRelatedNewsHasMore() {
        return mRelatedNewsHasMore;
    }

    public void setRequestingRelation(boolean requestingRelation) {
        mIsRequestingRelation = requestingRelation;
    }

    public void setRelatedNewsHasMore(boolean relatedNewsHasMore) {
        mRelatedNewsHasMore = relatedNewsHasMore;
    }

    /**
     * 增加相关推荐
     */
    public void appendRelationNews(List<NewsItem> list) {
        // A null or empty list changes nothing, so the footer is not moved and the row order stays
        // unchanged.
        if (!CollectionUtils.isEmpty(list)) {
            mRelationNews.addAll(list);
            // The footer is taken out before the new rows are added and put back after them, so it
            // never sits between old and new items and stays at the bottom.
            this.remove(loadMoreItem); // 先移除loadMore
            this.addAll(list);
            this.add(loadMoreItem);
        }
    }

    @Nullable
    public InfoStreamNewsBean findFirstPlayableNews() {
        // Scans related items in the order they were appended; for [ad, played video, unplayed
        // video] it returns the third.
        List<NewsItem> list = mRelationNews;
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        // 返回第一个未播放过的非广告视频
        for (int i = 0; i < list.size(); i++) {
            NewsItem newsItem = list.get(i);
            if (newsItem instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean news = (InfoStreamNewsBean) newsItem;
                // An item qualifies only when it is not an ad, is not in the played list and has
                // news type 1. Played items are skipped, so each started video has to be recorded
                // with addAlreadyPlayedNews, or this returns the same item again.
                if (!news.isAd() && !mAlreadyPlayedNewsList.contains(news) && news.getNewsType() == 1) {
                    return news;
                }
            }
        }
        return null;
    }

    /**
     * Replaces every RenderItem entry with a new RenderItem that has the same data, view type and
     * extra, so each position holds a different object with equal content. Entries of other types
     * are left untouched, and the list size does not change.
     */
    public void refreshRenderItems() {
        for (int j = 0; j < this.size(); j++) {
            Object data = this.get(j);
            if (data instanceof RenderItem) {
                RenderItem oldRenderItem = (RenderItem) data;
                RenderItem newRenderItem = new RenderItem();
                newRenderItem.setData(oldRenderItem.getData());
                newRenderItem.setReadRenderItemViewType(oldRenderItem.getRealRenderItemViewType());
                newRenderItem.setExtra(oldRenderItem.getExtra());
                this.set(j, newRenderItem);
            }
        }
    }

    @Override
    public String toString() {
        // Summarises the current video's title and the played, related and paging state for
        // logging.
        return "AdapterData{" +
                "newsBean=" + newsBean.getTitle() +
                ", mAlreadyPlayedNewsList[已经播放过的内容]=" + CollectionUtils.describe(mAlreadyPlayedNewsList) +
                ", mRelationNews[相关推荐内容]=" + CollectionUtils.describe(mRelationNews) +
                ", mRelatedNewsPage[分页]=" + mRelatedNewsPage +
                ", mRelatedNewsHasMore[更多]=" + mRelatedNewsHasMore +
                ", mIsRequestingRelation[正在请求]=" + mIsRequestingRelation +
                '}';
    }

    public void addAlreadyPlayedNews(InfoStreamNewsBean newsBean) {
        mAlreadyPlayedNewsList.add(newsBean);
    }

    public void incrementRelatedNewsPage() {
        // The counter starts at 0 and only this method changes it.
        mRelatedNewsPage++;
    }
}
