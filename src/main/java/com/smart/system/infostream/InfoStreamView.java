/*
 * create() inflates the layout, styles the tab bar and asks FeedClient for the channel list; the
 * other methods use the views it stores, so it must run first. Each channel becomes a tab, and
 * select() restyles the tabs, sets current and gives the RecyclerView a new adapter over that
 * channel's ChannelState. load() fetches pages into that state, which the states map keeps per
 * channel id across tab switches. FeedClient callbacks return early once destroyed is set, and the
 * retry button runs the action showError last stored.
 */
package com.smart.system.infostream;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.CommonManager;
import com.smart.system.infostream.entity.FeedConfig;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.InfoStreamAutoRefreshUtils;
import com.smart.system.infostream.ui.webDetail.DetailIntentParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cardview.NewsCardHolder;
import config.NewsCardConfig;
import drawwidget.DrawVideoParams;
import drawwidget.DrawWidgetParams;

/**
 * The news feed widget: the channel tabs (fetched from the server, styled by the tab style) over
 * the selected channel's news list, fetched page by page. A channel's list is kept while the user
 * switches tabs and reloads when InfoStreamAutoRefreshUtils says it is due. A failed load of an
 * empty list shows the error view, whose button repeats the load.
 */
public class InfoStreamView implements ISmartInfoWidget, NewsCardHolder.Callback {
    /**
     * Items asked for per page; only a page that comes back empty ends a channel's paging.
     */
    static final int PAGE_SIZE = 15;

    /** A channel's loaded list and the next page to ask for. */
    private static class ChannelState {
        /**
         * The adapter reads this very list, so it is changed in place and never replaced.
         */
        final List<IBaseNews> items = new ArrayList<>();
        /**
         * Becomes n + 1 after page n arrives, e.g. 2 after the first page.
         */
        int nextPage = 1;
        boolean hasMore = true;
        /**
         * True while a request for this channel is out; any further load for it is dropped
         * meanwhile, including a page-1 refresh.
         */
        boolean loading;
    }

    private final Activity activity;
    private final SmartInfoWidgetParams params;
    private final NewsCardConfig cardConfig;
    private final List<MultiChannel> channels = new ArrayList<>();
    /**
     * Keyed by channel id, so a channel keeps its list and paging when the user switches away and
     * back.
     */
    private final Map<String, ChannelState> states = new HashMap<>();
    private View view;
    private LinearLayout tabContainer;
    private RecyclerView recyclerView;
    private View errorView;
    private Runnable retry;
    /**
     * Null until the first select, so refreshIfDue does nothing before then; load compares against
     * it by reference to decide whether to touch the views.
     */
    private MultiChannel current;
    private boolean destroyed;

    InfoStreamView(Activity activity, SmartInfoWidgetParams params) {
        this.activity = activity;
        this.params = params;
        this.cardConfig = new NewsCardConfig().setCornerRadius(params.imageCornerRadius);
    }

    /** Builds the view and starts loading the channels. */
    public ISmartInfoWidget create() {
        SmartInfoTabStyle style = params.tabStyle;
        view = LayoutInflater.from(activity).inflate(R.layout.smart_info_widget, null);
        tabContainer = view.findViewById(R.id.tabContainer);
        recyclerView = view.findViewById(R.id.recyclerView);
        errorView = view.findViewById(R.id.errorView);
        view.findViewById(R.id.tabBar).setBackground(style.tabBackgroundDrawable);
        tabContainer.setGravity(style.tabGravity);
        ((HorizontalScrollView) view.findViewById(R.id.tabScroll)).setFillViewport(style.tabFixed);
        View btnSetting = view.findViewById(R.id.btnSetting);
        btnSetting.setVisibility(style.supportBtnSetting ? View.VISIBLE : View.GONE);
        btnSetting.setOnClickListener(v -> {
            if (params.eventCallback != null) {
                params.eventCallback.onClickSetting();
            }
        });
        view.findViewById(R.id.btnRetry).setOnClickListener(v -> retry.run());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        loadChannels();
        return this;
    }

    private void loadChannels() {
        errorView.setVisibility(View.GONE);
        FeedClient.get("/feed/channels", body -> {
            if (destroyed) {
                return;
            }
            FeedConfig config = null;
            // A null body, bad JSON or a shape Gson can't map all end as a null config and the
            // error path.
            try {
                config = body == null ? null : new Gson().fromJson(body, FeedConfig.class);
            } catch (RuntimeException e) {
                config = null;
            }
            // Any missing level down to data.channels counts as failure, and the retry runs
            // loadChannels again.
            if (config == null || config.getData() == null || config.getData().getChannels() == null) {
                showError(this::loadChannels);
                return;
            }
            InfoStreamManager.getInstance().setConfig(config);
            channels.clear();
            channels.addAll(config.getData().getChannels());
            buildTabs();
            // An empty channel list leaves no tabs, no adapter and no error view.
            if (!channels.isEmpty()) {
                select(0);
            }
        });
    }

    private void buildTabs() {
        SmartInfoTabStyle style = params.tabStyle;
        tabContainer.removeAllViews();
        // 12dp in pixels: at density 2.0 this is 24px a side, and select derives the indicator
        // size from it.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < channels.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(channels.get(i).getName());
            tab.setTextSize(style.tabTxtSizeUnit, style.tabTxtSize);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            int index = i;
            tab.setOnClickListener(v -> select(index));
            // Fixed tabs get width 0 and weight 1, so n tabs split the bar into n equal parts;
            // otherwise each tab is as wide as its text plus padding.
            tabContainer.addView(tab, style.tabFixed ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /** Shows the channel's tab as selected and its list, loading it when empty or due. */
    private void select(int index) {
        SmartInfoTabStyle style = params.tabStyle;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            boolean selected = i == index;
            tab.setTextColor(selected ? style.tabTxtSelectColor : style.tabTxtColor);
            tab.setTypeface(Typeface.DEFAULT, (selected ? style.tabTxtSelectBold : style.tabTxtBold) ? Typeface.BOLD : Typeface.NORMAL);
            float scale = selected ? style.tabTxtSelectScale : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
            GradientDrawable indicator = null;
            if (selected && style.indicatorEnable) {
                indicator = new GradientDrawable();
                indicator.setColor(style.tabTxtSelectColor);
                // Sized from the left padding: with 24px it is 48px wide and 6px tall; unselected
                // tabs get null, which clears an indicator left by the previous selection.
                indicator.setBounds(0, 0, tab.getPaddingLeft() * 2, tab.getPaddingLeft() / 4);
            }
            tab.setCompoundDrawables(null, null, null, indicator);
        }
        MultiChannel channel = channels.get(index);
        current = channel;
        ChannelState state = stateOf(channel);
        // Its load-more callback asks for state.nextPage only while hasMore holds, and load's
        // loading flag keeps repeated calls from stacking.
        recyclerView.setAdapter(new InfoStreamAdapter(activity, channel, cardConfig, state.items, this, () -> {
            if (state.hasMore) {
                load(channel, state.nextPage);
            }
        }));
        // Clears an error left by another channel; the refresh below can show it again if this
        // channel's first load fails.
        errorView.setVisibility(View.GONE);
        refreshIfDue();
    }

    private ChannelState stateOf(MultiChannel channel) {
        ChannelState state = states.get(channel.getId());
        if (state == null) {
            state = new ChannelState();
            states.put(channel.getId(), state);
        }
        return state;
    }

    /**
     * Page 1 is loaded when the shown channel has no items or InfoStreamAutoRefreshUtils reports
     * it due; select and resume both come here.
     */
    private void refreshIfDue() {
        if (current != null && (stateOf(current).items.isEmpty()
                || InfoStreamAutoRefreshUtils.isInfoDataNeedAutoRefresh(activity, current.getId()))) {
            load(current, 1);
        }
    }

    /** Loads the channel's page; page 1 replaces the list. */
    private void load(MultiChannel channel, int page) {
        ChannelState state = stateOf(channel);
        if (state.loading) {
            return;
        }
        state.loading = true;
        // For channel id c1 and page 2 without posId this is
        // /feed/list?channelId=c1&page=2&size=15&personalized=0, or 1 when personalized
        // recommendation is on.
        String path = "/feed/list?channelId=" + Uri.encode(channel.getId()) + "&page=" + page + "&size=" + PAGE_SIZE
                + "&personalized=" + (InfoStreamManager.isPersonalizedRecommendation() ? 1 : 0)
                + (TextUtils.isEmpty(params.posId) ? "" : "&posId=" + Uri.encode(params.posId));
        FeedClient.get(path, body -> {
            // Cleared before the destroyed check, so the flag never stays set after an answer.
            state.loading = false;
            if (destroyed) {
                return;
            }
            List<InfoStreamNewsBean> list = null;
            try {
                // Expects an object whose data member holds a list array; anything else, or a null
                // body, leaves list null.
                list = body == null ? null : new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject()
                        .getAsJsonObject("data").get("list"), new TypeToken<List<InfoStreamNewsBean>>() { }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
            if (list == null) {
                // An error shows only when the failing channel is still shown and empty; a failed
                // later page or a failed refresh of a filled list keeps the old items.
                if (channel == current && state.items.isEmpty()) {
                    showError(() -> load(channel, page));
                }
                return;
            }
            // Page 1 replaces the list and stores the channel's refresh time with
            // InfoStreamAutoRefreshUtils.
            if (page == 1) {
                state.items.clear();
                InfoStreamAutoRefreshUtils.saveChannelRefreshTime(activity, channel.getId());
            }
            state.items.addAll(list);
            state.nextPage = page + 1;
            // A short page, say 7 of 15 items, still lets the adapter ask for the next one.
            state.hasMore = !list.isEmpty();
            // An answer for a channel the user left only fills its state; select builds a fresh
            // adapter over it later.
            if (channel == current) {
                errorView.setVisibility(View.GONE);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void showError(Runnable retryAction) {
        retry = retryAction;
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the tapped item: a video in the short-video page with the channel's videos, an
     * article or an ad in the detail page.
     */
    @Override
    public void onNewsClick(NewsCardHolder<?> holder, String clickMode) {
        IBaseNews news = (IBaseNews) holder.getNews();
        if (!news.isAd() && !TextUtils.isEmpty(news.getVideoUrl())) {
            List<IBaseNews> videos = new ArrayList<>();
            // Only non-ad video items of the shown channel, in list order, so the tapped item's
            // index in videos is its place among them.
            for (IBaseNews item : stateOf(current).items) {
                if (!item.isAd() && !TextUtils.isEmpty(item.getVideoUrl())) {
                    videos.add(item);
                }
            }
            // The params are stored with CommonManager, and only the returned key goes in the
            // intent.
            String key = CommonManager.getInstance().put(new DrawWidgetParams(current.getId(), current.getType(), videos, videos.indexOf(news), stateOf(current).nextPage, params.posId));
            activity.startActivity(DrawVideoParams.createIntent(activity, key));
        } else {
            activity.startActivity(new DetailIntentParams(news.getClickUrl(), news.getTitle(), news.getId(), params.posId,
                    current.getId(), current.getType(), news.getSource(), current.getName(), "feed").toIntent(activity));
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void pause() {
    }

    /** Coming back to the feed reloads the channel when its refresh is due. */
    @Override
    public void resume() {
        refreshIfDue();
    }

    @Override
    public void stop() {
    }

    /** Answers that come after this are dropped. */
    @Override
    public void destroy() {
        destroyed = true;
    }

    /** The feed leaves the back press to the host. */
    @Override
    public boolean onBackPressed(boolean onBackHome) {
        return false;
    }
}
