/*
 * Runs a related-videos screen around one shared video player and a RecyclerView list. The player
 * comes from widgetParams and sits either pinned in a top container or inside the list's video
 * header. initWidget builds the list, attaches a play-state listener and loads the first page from
 * the related-news API. A list click or a "next" event goes through playVideo, which makes that
 * item the current video, updates the title ad and orientation UI, and restarts the player. Each
 * finished video can queue a toast and then automatic play of the next item; a touch, a click or a
 * pause cancels that queue. Async list loads drop results whose data object or video is no longer
 * current. The host must call initWidget before onPause, onResume or onDestroy, and the view's
 * Context must be an Activity.
 */
package com.smart.system.infostream.module.draw.related;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ContextHelper;
import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.commonlib.data.DataBundle;
import com.smart.system.commonlib.widget.OnRvItemEventListener;
import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;
import com.smart.system.infostream.AppContextHolder;
import com.smart.system.infostream.InfoStreamConfig;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoRelatedWidgetViewBinding;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.CiphertextBean;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.entity.NewsItem;
import com.smart.system.infostream.entity.NewsListResponse;
import com.smart.system.infostream.entity.RawNews;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;
import com.smart.system.infostream.newscard.AdViewReusePool;
import com.smart.system.infostream.newscard.NewsCacheHelper;
import com.smart.system.infostream.newscard.presenter.NewsPresenter;
import com.smart.system.infostream.newscard.view.RecyclerViewDecoration;
import com.smart.system.infostream.newscard.view.SmartInfoRecyclerView;
import com.smart.system.infostream.ui.newscard.VideoUrlBean;
import com.smart.system.infostream.ui.videoDetail.RelatedNewsResult;
import com.smart.system.infostream.ui.videoDetail.VideoDetailLinearLayoutManager;
import com.smart.system.infostream.widget.BlockInputFrameLayout;
import com.smart.system.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;
import com.smart.system.videoplayer.videoplayer.player.PlayerBehaviorAnalysis;
import com.smart.system.videoplayer.videoplayer.player.PlayerInfo;

import api.ChannelHelper;
import api.RelatedApi;
import api.RequestHeaders;

import cardutil.FeedbackHelper;
import cardutil.NewsCardConfig;
import cardutil.NewsCardHelper;
import cardutil.NewsClickParams;
import cardutil.VisibilityUtils;

import config.ConfigManager;

import image.ImageLoader;

import java.util.List;
import java.util.Map;

import logger.AppLogger;

import net.NetCallback;
import net.NetworkClient;
import net.RequestBuilder;

import network.NetworkHelper;

import params.ParamHelper;

import playstate.PlayStateUtils;

import recycler.LoadMoreListener;

import relatedwidget.RelatedVideoAdapter;
import relatedwidget.RelatedWidgetParams;

import report.ReportParams;

import result.LoadResult;

import screen.ScreenUtils;

import stats.StatsReporter;

import status.ErrorInfo;
import status.ResultCode;

import titlead.AdTitleController;

import uikit.DragLayout;
import uikit.ViewHelper;

import videocache.CacheUrlInfo;

/**
 * 相关推荐模块
 */
public class RelatedWidgetView extends BlockInputFrameLayout implements View.OnClickListener {
    /**
     * The instance hash is added in hex so that logs from two widgets alive at the same time can
     * be told apart.
     */
    private final String logTag = "RelatedWidgetView-" + Integer.toHexString(hashCode());

    private final SmartInfoRelatedWidgetViewBinding binding;
    /**
     * Supplies the shared player, the opening news, the action listener and the stat values
     * (source, scene, from) used throughout. The field is never reassigned.
     */
    private final RelatedWidgetParams widgetParams;

    /**
     * The same player object that widgetParams hands out. It moves between the pinned container
     * and the list's video header, and it must have only one parent at a time.
     */
    private final VideoPlayerView videoPlayerView;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created in initRecyclerView, so it is null until initWidget runs. Every method that touches
     * it depends on that order.
     */
    private RelatedVideoAdapter adapter;
    private NewsCardConfig recyclerConfig;
    /**
     * Holds the current video, the loaded list, the page number, hasMore and the loading flag.
     * handleItemClick replaces it with a new object when a list item is played, and async
     * callbacks compare against it to detect a stale result.
     */
    private RelatedVideoAdapterData adapterData; // 用于分页加载
    private SmartInfoRecyclerView recyclerView;
    /**
     * Keeps a running sum of scroll for the pause and title-bar decisions. handleItemClick resets
     * it when the list jumps back to the top.
     */
    private RelatedScrollListener scrollListener;

    @NonNull
    private MultiChannel multiChannel;
    @NonNull
    private ChannelBean channelBean;


    /**
     * Stays null until updateOrientationUi first runs, which forces that first call to apply its
     * layout. After that, true means the portrait UI is showing.
     */
    private Boolean isPortraitMode;
    /**
     * True while the player sits in the fixed top container instead of scrolling with the list.
     * The scroll listener skips its half-hidden pause while this is true.
     */
    private boolean stickyOnTop;
    private BaseVideoView.PlayStateListener playStateListener;

    // 当前正在被播放视频的新闻
    private IBaseNews currentNews;

    /**
     * onPause sets this only when it released or paused the player. onResume consumes it once.
     */
    private boolean canPlayWhenResume;
    /**
     * Read once at construction, so a later change to the manager setting does not affect this
     * view.
     */
    private final boolean isSearchBoxEnabled;
    /**
     * Null makes the next portrait onScrolled apply the bar colors. updateOrientationUi resets it
     * to false whenever it applies the portrait UI.
     */
    private Boolean titleBarScrolled; // 标题栏是否滚动了（出现了白色背景）

    /**
     * Only inflates the layout and sets fixed fields. The list, the player wiring and the first
     * load wait for initWidget.
     */
    public RelatedWidgetView(@NonNull Context context, RelatedWidgetParams widgetParams) {
        super(context);
        setBlockInput(true);
        setBackgroundColor(Color.WHITE);
        this.widgetParams = widgetParams;
        // Inflating with this view as the parent attaches the layout's views directly to this
        // FrameLayout.
        binding = SmartInfoRelatedWidgetViewBinding.inflate(LayoutInflater.from(context), this);
        binding.btnBack.setOnClickListener(this);
        binding.btnFullScreen.setOnClickListener(this);

        videoPlayerView = widgetParams.getVideoPlayerView();

        // A fixed channel identity. Stats read its position id and id, and the adapter receives it
        // through multiChannel.
        channelBean = new ChannelBean();
        channelBean.setId("drawVideoRelated");
        channelBean.setType(0);
        multiChannel = new MultiChannel(channelBean, true);

        // 更新搜索框
        isSearchBoxEnabled = InfoStreamManager.getInstance().isSearchBoxEnabled();
        // The search box shows only when enabled. prepareNews refills its words for each video.
        if (isSearchBoxEnabled) {
            binding.searchBoxView.setSearchBoxPosId("detailPage");
            binding.searchBoxView.setVisibility(VISIBLE);
        }
    }

    /**
     * 处理 RecyclerView 条目点击
     */
    private void handleItemClick(boolean isVideoPlayItemClickHandled, View view, NewsItem newsItem, int clickPosition, int payload) {
        // Any click first cancels a pending auto-play toast or next-video step. An item whose own
        // view already handled the click (isVideoPlayItemClickHandled) is not opened or played,
        // but it is still counted and reported below.
        if (AppLogger.isDebug()) {
            AppLogger.debug(logTag, "handleRecyclerViewItemClick position:" + clickPosition + ", " + newsItem);
        }

        // 点击事件发生时停止播放下一个视频的操作（如果已经开始就不管了）
        autoPlayHandler.removeCallbacks(autoPlayToastTask);
        autoPlayHandler.removeCallbacks(autoPlayNextTask);

        // An opened detail page receives from + 1; for example, a from of 2 opens the page with 3.
        int from = widgetParams.getFrom();
        if (newsItem instanceof InfoStreamNewsBean) {
            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) newsItem;
            if (!isVideoPlayItemClickHandled) {
                // News whose type is not 1 always opens in the custom detail page. For type-1
                // news, the second branch reduces to canOpenDetail together with isAd, because its
                // getNewsType() != 1 test cannot hold there. Every other type-1 item plays in
                // place.
                if (newsBean.getNewsType() != 1) {
                    NewsCardHelper.openNews(getActivity(), view, newsBean, null, null, null,
                            NewsClickParams.create().setOpenMode("custom_detail").setSource(widgetParams.getSource()).setFrom(from + 1).setStatParams(widgetParams.getStatParams()));
                } else if (NewsCardHelper.canOpenDetail(newsBean)
                        && (newsBean.isAd() || newsBean.getNewsType() != 1)) {
                    NewsCardHelper.openNews(getActivity(), view, newsBean, null, null, null,
                            NewsClickParams.create().setOpenMode("custom_detail").setSource(widgetParams.getSource()).setFrom(from + 1).setStatParams(widgetParams.getStatParams()));
                } else {
                    // 视频新闻点击：播放视频
                    playVideo(newsBean, false, "listClick", null);
                    recyclerView.smoothScrollToPosition(0);
                    adapterData = new RelatedVideoAdapterData(newsBean);
                    adapter.setData(adapterData);
                    // scrollY is only a sum of scroll deltas, so it is zeroed to match the jump to
                    // the top. Otherwise the old offset could pause the new video or keep the
                    // title bar white.
                    scrollListener.setScrollY(0);
                    loadRelatedNews(newsBean);
                }
            }

            // reportClick runs on every click of an InfoStreamNewsBean. The StatsReporter call
            // below fires only on an item's first click.
            NewsPresenter.reportClick(newsBean, ReportParams.create(ContextHelper.getContext()).setPage("detail").setPosition(String.valueOf(clickPosition)));
        }
        // The click count lives on the item object, so a repeat click on the same item (count 2, 3
        // and so on) skips StatsReporter.
        newsItem.addClickCount();
        if (newsItem.getClickCount() == 1) {
            StatsReporter.reportClick(
                    "drawVideoRelated", (InfoStreamNewsBean) widgetParams.getNews(), newsItem,
                    channelBean.getPositionId(),
                    channelBean.getId(),
                    newsItem.getClickCount(),
                    widgetParams.getScene(),
                    from,
                    widgetParams.getSource(),
                    null);
        }
    }

    /**
     * 切换置顶播放状态
     */
    private void toggleStickyOnTop() {
        // The flag flips first, so the branch below follows the new state. The player view moves
        // between containers without being released, so playback carries on.
        stickyOnTop = !stickyOnTop;
        if(stickyOnTop) {
            // 播放器置顶状态改变
            if (binding.videoPlayerContainer.indexOfChild(videoPlayerView) == -1) {
                ViewHelper.removeFromParent(videoPlayerView);
                // 添加到视频播放区域中的第一个
                binding.videoPlayerContainer.addView(videoPlayerView, 0, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // 更新底层播放控制器顶部导航条的置顶按钮UI
            videoPlayerView.getVodControlView().setStickyOnTopSelected(true);
        } else {
            // Unpinning hands the player back to the list's video header, so it scrolls with the
            // list again.
            adapter.getVideoViewHolder().attachPlayer(videoPlayerView);
            // 更新底层播放控制器顶部导航条的置顶按钮UI
            videoPlayerView.getVodControlView().setStickyOnTopSelected(false);
        }
    }

    /**
     * 初始化 RecyclerView
     */
    private void initRecyclerView() {
        // Item animations are turned off below, so replacing or appending data redraws rows
        // without animating them.
        recyclerView.setLayoutManager(new VideoDetailLinearLayoutManager(getContext()));
        // 处理添加分割线
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(getContext());
        recyclerView.addItemDecoration(itemDecoration);
        // 消除动画
        recyclerView.setItemAnimator(null);
        // 配置 RecyclerView 适配器
        Resources resources = getResources();
        // Each item gets 10dp of top and bottom padding and the card's standard side padding on
        // the left and right.
        int titleTopOrBottomMargin = ViewHelper.dp2px(getContext(), 10.0f);
        int leftOrRightMargin = getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        // A page size of 10 matches the count that requestRelatedNews asks for per page. onDestroy
        // releases the ad view pool created here.
        recyclerConfig = NewsCardConfig.create()
                .setPageSize(10)
                .setAdViewPool(new AdViewReusePool(30))
                .setNoImageMode(InfoStreamConfig.getInstance().isNoImageMode(false))
                .setCardStyle(InfoStreamManager.getInstance().getCardStyle())
                .setTitleTextSize(resources.getDimensionPixelSize(R.dimen.smart_info_detail_related_news_title_textSize))
                .setTitleTextColor(resources.getColor(R.color.smart_info_detail_related_news_title_textColor))
                .setPropertiesTextSize(resources.getDimensionPixelSize(R.dimen.smart_info_detail_related_news_properties_textSize))
                .setPropertiesTextColor(resources.getColor(R.color.smart_info_detail_related_news_properties_textColor))
                .setItemPadding(new Rect(leftOrRightMargin, titleTopOrBottomMargin, leftOrRightMargin, titleTopOrBottomMargin));
        // The adapter owns the video header holder, the error view holder, the load-more footer
        // and the title ad controller that the rest of this view uses.
        adapter = new RelatedVideoAdapter(getContext(), multiChannel, recyclerView, recyclerConfig);
        adapter.setOnItemEventListener(itemEventListener);

        // 开始加载一个广告到 RecyclerView 中
        String adPosId = "drawVideoRelatedTitleAd_" + widgetParams.getSource() + "_" + widgetParams.getScene();
        // The position id joins source and scene; for example, source a and scene b give
        // drawVideoRelatedTitleAd_a_b. The ad loads now, but it is shown only once
        // adTitleController.start runs in prepareNews or in the play-state listener.
        adapter.getTitleAdController().loadAd(widgetParams.getTitleAdConfig(), adPosId);

        recyclerView.setAdapter(adapter);
        // Kept in a field because handleItemClick resets its offset through setScrollY.
        scrollListener = new RelatedScrollListener();
        recyclerView.addOnScrollListener(scrollListener);
        // LoadMoreListener decides when the list end is near. This callback requests more only
        // when adapterData allows it, and loadMoreRelatedNews itself ignores calls while a load is
        // running. It loads for currentNews, the video whose list is on screen.
        recyclerView.addOnScrollListener(new LoadMoreListener(recyclerView) {
            @Override
            protected void onLoadMore() {
                if (AppLogger.isDebug()) {
                    AppLogger.debugFormat(logTag, "onLoadMore mAdapterData:%s", adapterData);
                }
                if (adapterData.canLoadMore()) {
                    loadMoreRelatedNews(currentNews);
                }
            }
        });
    }

    /**
     * 初始化视频播放器
     */
    private void initVideoPlayer() {
        // The first placement follows the manager's pin setting; toggleStickyOnTop flips it later.
        // Each branch leaves stickyOnTop and the control-bar button matching where the player
        // actually sits.
        VideoPlayerView localVideoPlayerView = widgetParams.getVideoPlayerView();
        if(InfoStreamManager.getInstance().isVideoStickyOnTop()) {
            binding.videoPlayerContainer.addView(localVideoPlayerView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // 更新底层播放控制器顶部导航条的置顶按钮UI
            localVideoPlayerView.getVodControlView().setStickyOnTopSelected(true);
            stickyOnTop = true;
        } else {
            // Needs the adapter from initRecyclerView, which initWidget runs first.
            adapter.getVideoViewHolder().attachPlayer(localVideoPlayerView);
            localVideoPlayerView.getVodControlView().setStickyOnTopSelected(false);
            stickyOnTop = false;
        }
        // The listener is kept in a field so onDestroy can remove it from the shared player, which
        // outlives this view.
        videoPlayerView.addOnPlayStateChangeListener(playStateListener = new BaseVideoView.PlayStateListener() {
            @Override
            public void onPlayerStateChanged(int newPlayState) {
            }

            @Override
            public void onPlayStateChanged(PlayerInfo playerInfo, int oldPlayState, int newPlayState) {
                // The extras are the DataBundle built in playVideo. Events for any other use of
                // the same player lack pageScene "drawVideoRelated" and are ignored.
                Map<String, Object> dataBundle = playerInfo.getExtras();
                String pageScene = CommonUtils.getValue(dataBundle, "pageScene", String.class, null);
                if (!"drawVideoRelated".equals(pageScene)) {
                    // 只处理当前页面播放器
                    return;
                }

                InfoStreamNewsBean newsBean = (InfoStreamNewsBean) playerInfo.getData();
                PlayerBehaviorAnalysis playerBehaviorAnalysis = playerInfo.getBehaviorAnalysis();
                if (AppLogger.isDebug()) {
                    AppLogger.debugFormat(logTag, "onPlayStateChanged %s --> %s", PlayStateUtils.getStateName(oldPlayState), PlayStateUtils.getStateName(newPlayState));
                }
                // Entering state 3 from any state other than 4 counts as a start and is reported.
                // A change from 4 to 3 is not reported again.
                if (newPlayState == 3
                        && oldPlayState != 4
                        && newsBean != null) {
                    if (AppLogger.isDebug()) {
                        AppLogger.debugFormat(logTag, "onPlayStateChanged[开始播放] title:%s, %s --> %s", newsBean.getTitle(), PlayStateUtils.getStateName(oldPlayState), PlayStateUtils.getStateName(newPlayState));
                    }
                    // 开始播放视频上报
                    NewsPresenter.reportPlayStart(newsBean, ReportParams.create(ContextHelper.getContext()));
                    // The delayed title ad starts only when playVideo stored a delay of zero or
                    // more, which happens when isResumePlay was true. The key is removed so that a
                    // later return to state 3 does not restart the ad. With -1, prepareNews has
                    // already started the ad.
                    if (dataBundle != null) {
                        // 根据播放开始的状态应用广告显示
                        AdTitleController adTitleController = adapter.getTitleAdController();
                        Long startDelay = (Long) dataBundle.get("videoDetailTitleAdStartDelay");
                        if (startDelay != null && startDelay >= 0) {
                            dataBundle.remove("videoDetailTitleAdStartDelay");
                            adTitleController.reset();
                            adTitleController.start(true, startDelay, true);
                        }
                    }
                }
                // State 5 reports a full play with progress 100 and stopType "0", then may queue
                // the next video.
                if (newPlayState == 5
                        && newsBean != null) {
                    if (AppLogger.isDebug()) {
                        AppLogger.debugFormat(logTag, "onPlayStateChanged[播放完成]  title:%s, %s", newsBean.getTitle(), playerBehaviorAnalysis);
                    }
                    // 完成播放视频上报
                    NewsPresenter.reportPlayEnd(newsBean, ReportParams.create(ContextHelper.getContext())
                            .setProgress(100)
                            .setPlayDuration(playerBehaviorAnalysis.getDuration())
                            .setPlayStartTime(playerBehaviorAnalysis.getPlayStartTime())
                            .setAction("VideoPlayLog")
                            .setStopType("0"));

                    // getNextNews picks the related item that follows. A null result ends the
                    // auto-play chain at this video.
                    InfoStreamNewsBean nextNewsBean = adapterData.getNextNews();
                    if (AppLogger.isDebug()) {
                        AppLogger.debugFormat(logTag, "onPlayStateChanged[播放完成] 下一条视频:%s", nextNewsBean);
                    }
                    if (nextNewsBean != null) {
                        // 提前更新播放完成界面
                        videoPlayerView.getCompleteView().setNextNews(nextNewsBean);

                        // The count travels with each video in its extras. A video the user
                        // started carries null, which is read with a default of 0, and each
                        // auto-played one carries the previous count plus one.
                        int numberOfConsecutiveAutoplayVideos = ParamHelper.getValue(
                                dataBundle, "numberOfConsecutiveAutoplayVideos", Integer.class, 0);

                        // 如果用户轻触了屏幕则将连续自动播放条数清零
                        if (lastAutoPlayResetTime < lastTouchTime) {
                            AppLogger.debug(logTag, "onPlayStateChanged[播放完成] 在自动播放期间，用户触摸了屏幕，连续自动播放条数从0开始计");
                            numberOfConsecutiveAutoplayVideos = 0;
                            lastAutoPlayResetTime = SystemClock.elapsedRealtime();
                        }

                        if (AppLogger.isDebug()) {
                            AppLogger.debugFormat(logTag, "onPlayStateChanged[播放完成] 连续自动播放条数[%d]", numberOfConsecutiveAutoplayVideos);
                        }

                        // Example with a maximum of 3: auto-played videos carry 1, 2 and 3. When
                        // the one carrying 3 ends, 3 < 3 fails and nothing is queued, so at most
                        // three play in a row without a touch. Both tasks are removed before
                        // posting, so only one chain is pending; the toast appears after 500 ms.
                        if (numberOfConsecutiveAutoplayVideos < InfoStreamManager.getInstance().getMaxAutoPlayCount()) {
                            autoPlayHandler.removeCallbacks(autoPlayToastTask);
                            autoPlayHandler.removeCallbacks(autoPlayNextTask);
                            autoPlayHandler.postDelayed(autoPlayToastTask.setArg(nextNewsBean).setExtra(numberOfConsecutiveAutoplayVideos), 500);
                        }
                    }
                }
                // Going from state 3 or 4 to state 0 counts as an early stop. Progress comes from
                // position and duration through calcProgress, the reported duration is the time
                // actually played, and stopType is "1".
                if (newPlayState == 0
                        && (oldPlayState == 3
                        || oldPlayState == 4)
                        && newsBean != null) {
                    if (AppLogger.isDebug()) {
                        AppLogger.debugFormat(logTag, "onPlayStateChanged[终止播放] title:%s, %s", newsBean.getTitle(), playerBehaviorAnalysis);
                    }
                    // 停止播放视频上报
                    NewsPresenter.reportPlayEnd(newsBean, ReportParams.create(ContextHelper.getContext())
                            .setProgress(VisibilityUtils.calcProgress(playerBehaviorAnalysis.getDuration(), playerBehaviorAnalysis.getCurrentPosition()))
                            .setPlayStartTime(playerBehaviorAnalysis.getPlayStartTime())
                            .setPlayDuration(playerBehaviorAnalysis.getPlayedDuration())
                            .setAction("VideoPlayLog")
                            .setStopType("1"));
                }
            }
        });
        // Button events from the player's controls, such as next and pin, go to
        // onVideoCustomEvent.
        videoPlayerView.setOnCustomEventListener(this::onVideoCustomEvent);
    }

    /**
     * 处理播放器自定义事件
     */
    private void onVideoCustomEvent(String type, Map bundle) {
        // click_next_play is the user's choice, so playNextVideo gets isAutoPlay false and a null
        // count, which restarts the auto-play count from 0. A bundle without newsBean gives null,
        // and nothing plays.
        if ("click_next_play".equals(type)) {
            playNextVideo(ParamHelper.getValue(bundle, "newsBean", InfoStreamNewsBean.class, null), false, null);
        } else if ("click_sticky_on_top".equals(type)) {
            // The pin button on the player's control bar moves the player between the top
            // container and the list header.
            toggleStickyOnTop();
        }
    }

    /**
     * 加载相关视频推荐内容
     */
    @MainThread
    private void loadRelatedNews(IBaseNews iNews) {
        // Loads the first page for iNews into adapterData, using the error view for loading and
        // failure states. A second call while the same data object is loading returns at once.
        if (AppLogger.isDebug()) {
            AppLogger.debugFormat(logTag, "getBaseRelatedNews mAdapterData:%s", adapterData);
        }

        if (adapterData.isLoading()) {
            return;
        }
        adapterData.setLoading(true);

        NewsCardPagerErrorView view = adapter.getErrorViewHolder().getErrorView();
        // The error view shows loading, and the footer is cleared so no load-more text sits under
        // an empty list.
        view.showLoading(); // 显示“正在加载...”

        // 设置加载样式为空
        adapter.getLoadMoreView().showNoMore(null, false);

        // The data object is captured so the callback can tell whether it still owns the screen,
        // since adapterData may be replaced during the request.
        RelatedVideoAdapterData requestData = adapterData;
        requestRelatedNews(channelBean, iNews, requestData.getPage(), new Callback<LoadResult<RelatedNewsResult>>() {
            @Override
            public void call(LoadResult<RelatedNewsResult> result) {
                // The loading flag is cleared, on the list that sent the request, before the
                // activity check so a result that arrives late cannot leave it locked in the
                // loading state.
                requestData.setLoading(false);
                if (!CommonUtils.isActivityAlive(getActivity())) {
                    return;
                }
                // A result for a list or video the user has since left is dropped, as in
                // loadMoreRelatedNews, so it is not added to the new video's list.
                if (requestData != adapterData || iNews != currentNews) {
                    return;
                }
                RelatedNewsResult relatedNewsResult = result.getData();
                // A success with a null list, which comes from a finished server response, still
                // records hasMore and advances the page but adds nothing.
                if (relatedNewsResult != null && result.getCode() == ResultCode.SUCCESS) {
                    adapterData.setHasMore(relatedNewsResult.hasMore());
                    // Advancing the page makes the next request, sent from loadMoreRelatedNews,
                    // ask for the following page.
                    adapterData.nextPage();

                    // With no more pages, the footer shows the end text at once, so load-more
                    // stays quiet.
                    if (!relatedNewsResult.hasMore()) {
                        // 在底部显示“没有更多数据”
                        adapter.getLoadMoreView().showNoMore(getResources().getString(R.string.smart_info_load_end), false);
                    }
                    view.hide(); // 取消显示“正在加载...”
                    // setData is called only when items arrived, so an empty page keeps the
                    // adapter's current rows.
                    if (!CommonUtils.isEmpty(relatedNewsResult.getNewsList())) {
                        adapterData.addNews(relatedNewsResult.getNewsList());
                        adapter.setData(adapterData);
                    }
                } else {
                    // Any failure shows an error view. Its retry calls loadRelatedNews again with
                    // the same news, which is allowed because the loading flag was already
                    // cleared.
                    view.showError(v -> onRetryClick(iNews, v));
                }
            }

            private void onRetryClick(IBaseNews iNews, View v) {
                loadRelatedNews(iNews);
            }
        });
    }

    /**
     * 加载更多相关视频推荐内容
     */
    private void loadMoreRelatedNews(IBaseNews iNews) {
        // Appends the next page for iNews and shares the loading flag with loadRelatedNews, so the
        // two never overlap on one data object.
        if (AppLogger.isDebug()) {
            AppLogger.debugFormat(logTag, "loadMoreRelatedNews %s", adapterData);
        }

        if (adapterData.isLoading()) {
            return;
        }
        adapterData.setLoading(true);

        // Until the result arrives, the footer shows a loading text.
        adapter.getLoadMoreView().showLoading("正在获取更多内容...");

        RelatedVideoAdapterData requestData = adapterData;
        requestRelatedNews(channelBean, iNews, requestData.getPage(), new Callback<LoadResult<RelatedNewsResult>>() {
            @Override
            public void call(LoadResult<RelatedNewsResult> result) {
                // Cleared first, so a late or failed result still frees this data object for the
                // next load-more trigger.
                requestData.setLoading(false);
                if (!CommonUtils.isActivityAlive(getActivity())) {
                    return;
                }
                // The result belongs to an older video when the user switched videos during the
                // request. It is dropped so the previous list is not appended to the new one. Only
                // the list that sent the request has its loading flag cleared, so a new list's own
                // request stays guarded.
                if (requestData != adapterData || iNews != currentNews) {
                    // 加载过期了.
                    return;
                }

                RelatedNewsResult relatedNewsResult = result.getData();
                // A failed result changes nothing on screen, and the next load-more trigger can
                // request the same page again because the page was not advanced.
                if (relatedNewsResult != null && result.getCode() == ResultCode.SUCCESS) {
                    adapterData.setHasMore(relatedNewsResult.hasMore());
                    adapterData.nextPage();

                    if (!CommonUtils.isEmpty(relatedNewsResult.getNewsList())) {
                        adapterData.addNews(relatedNewsResult.getNewsList());
                        // adapterData keeps the full list for paging and next-video lookup, while
                        // appendNews passes only the new page to the adapter.
                        adapter.appendNews(relatedNewsResult.getNewsList());
                    }
                    // The footer shows "done" while more pages remain, and the end text once
                    // hasMore is false.
                    if(relatedNewsResult.hasMore()) {
                        adapter.getLoadMoreView().showLoaded("加载完成");
                    } else {
                        adapter.getLoadMoreView().showNoMore(getResources().getString(R.string.smart_info_load_end), false);
                    }
                }
            }
        });
    }

    // 自动播放
    private Handler autoPlayHandler = new Handler(Looper.getMainLooper());
    /**
     * Updated on each ACTION_DOWN in dispatchTouchEvent and compared with lastAutoPlayResetTime
     * when a video ends. Both values come from elapsedRealtime, so wall-clock changes do not
     * affect the comparison.
     */
    private long lastTouchTime = SystemClock.elapsedRealtime();
    /**
     * Zero means no reset has happened yet, which makes the first comparison always true.
     */
    private long lastAutoPlayResetTime = 0;

    /**
     * 连续自动播放提示任务
     */
    private Callback<InfoStreamNewsBean> autoPlayToastTask = new Callback<InfoStreamNewsBean>() {
        // Shows a long toast naming the next video, then posts autoPlayNextTask 4500 ms later. The
        // news, the count taken from this task's own extra and the toast itself are passed on so
        // the toast can be closed. From completion to the next video takes 500 + 4500 = 5000 ms.
        @Override
        public void call(InfoStreamNewsBean nextNewsBean) {
            if (AppLogger.isDebug()) {
                AppLogger.debugFormat(logTag, "mAutoPlayNextVideoRunnable.call  %s", nextNewsBean.getTitle());
            }
            Toast toast = VisibilityUtils.showToast(getActivity(), "即将播放：" + nextNewsBean.getTitle(), Toast.LENGTH_LONG);
            // Removing any pending next task first keeps a single one scheduled.
            autoPlayHandler.removeCallbacks(autoPlayNextTask);
            Integer numberOfConsecutiveAutoplayVideos = (Integer) getExtra();
            autoPlayHandler.postDelayed(autoPlayNextTask.setArg(nextNewsBean)
                    .setExtra(numberOfConsecutiveAutoplayVideos)
                    .putExtra("toast", toast), 4500);
        }
    };
    /**
     * 连续自动播放任务
     */
    private Callback<InfoStreamNewsBean> autoPlayNextTask = new Callback<InfoStreamNewsBean>() {
        // Runs 4500 ms after the toast. It cancels the toast if one is still held and clears the
        // extra so a repeat run cannot cancel it twice. It then plays the next video with the
        // count raised by one, so null becomes 1.
        @Override
        public void call(InfoStreamNewsBean nextNewsBean) {
            Integer numberOfConsecutiveAutoplayVideos = (Integer) getExtra();
            Toast toast = (Toast) getExtra("toast");
            if (AppLogger.isDebug()) {
                AppLogger.debugFormat(logTag, "mAutoPlayNextVideoRunnable2.call toast:%s %s", toast, nextNewsBean.getTitle());
            }
            if (toast != null) {
                putExtra("toast", null);
                toast.cancel();
            }
            // 播放下一个视频
            playNextVideo(nextNewsBean, true, numberOfConsecutiveAutoplayVideos != null ? numberOfConsecutiveAutoplayVideos + 1 : 1);
        }
    };

    /**
     * 处理播放下一个视频
     */
    private void playNextVideo(InfoStreamNewsBean nextNewsBean, boolean isAutoPlay, Integer numberOfConsecutiveAutoplayVideos) {
        // The same adapterData object is kept, but it now points at the new video and its list is
        // reset. A load still in flight for the old video then fails the iNews != currentNews
        // check and is dropped.
        if (AppLogger.isDebug()) {
            AppLogger.debugFormat(logTag, "processPlayNextVideo 开始播放下一条视频 numberOfConsecutiveAutoplayVideos[%s], %s", numberOfConsecutiveAutoplayVideos, nextNewsBean);
        }
        if (nextNewsBean != null) {
            // The scene name tells automatic plays from manual ones in the player's data:
            // "autoPlayNext" or "next".
            playVideo(nextNewsBean, false, isAutoPlay ? "autoPlayNext" : "next", numberOfConsecutiveAutoplayVideos);
            adapterData.setCurrentNews(nextNewsBean);
            adapterData.resetList();
            adapter.setData(adapterData);
        }
    }

    /**
     * 启动播放视频。
     */
    private void playVideo(@NonNull IBaseNews iNews, boolean isResumePlay, String pageScene, @Nullable Integer numberOfConsecutiveAutoplayVideos) {
        // currentNews is set before anything else, so async callbacks already compare against the
        // new video. After start, the old video's temporary videoIsPlaying extra is cleared and
        // the new one's is set.
        IBaseNews oldIBaseNews = currentNews;
        VideoPlayerView localVideoPlayerView = videoPlayerView;
        currentNews = iNews;

        // With isResumePlay false, which both callers here pass, the delay is -1. prepareNews then
        // starts the title ad at once, and the listener skips its delayed start.
        long titleAdStartDelay = isResumePlay ? ConfigManager.getInstance().getTitleAdStartDelay() : -1;

        prepareNews(iNews, isResumePlay);

        VideoUrlBean videoUrlBean = iNews.getRealVideoUrl();
        if (AppLogger.isDebug()) {
            AppLogger.debugFormat(logTag, "实际播放地址 %s", videoUrlBean);
        }

        String vThumbUrl = iNews.getVThumbUrl();
        if (!TextUtils.isEmpty(vThumbUrl)) {
            // The thumbnail loads only when the news has one, so the prepare view is left as it is
            // otherwise.
            ImageLoader.with(AppContextHolder.getContext()).load(vThumbUrl).into(localVideoPlayerView.getPrepareView().getThumb());
        }

        // parseVideoUrl gives the URL to play and a URL type recorded in the stat extras. The raw
        // vodUrl is passed alongside it.
        String videoUrl = videoUrlBean.getVodUrl();
        CacheUrlInfo cacheUrlInfo = NewsCardHelper.parseVideoUrl(videoUrl);
        String url = cacheUrlInfo.getUrl();
        // Release stops whatever the shared player had loaded before the new source is set and
        // started.
        localVideoPlayerView.release(); // 先停止播放
        localVideoPlayerView.setNews(iNews);
        // The extras carry the auto-play count, the title-ad delay and pageScene, which the
        // play-state listener reads back to filter and schedule.
        localVideoPlayerView.setDataSource(PlayerInfo.create().setUrl(url, videoUrl)
                .setData(iNews)
                .setExtras(new DataBundle()
                        .put("numberOfConsecutiveAutoplayVideos", numberOfConsecutiveAutoplayVideos)
                        .put("cpSrc", iNews.getCpSrc())
                        .put("videoDetailTitleAdStartDelay", titleAdStartDelay)
                        .put("pageScene", "drawVideoRelated")
                        .put("videoPlayerStatExtraParams", DataMap.create().put("cpSrc", iNews.getCpSrc()).put("videoUrlType", cacheUrlInfo.getUrlType())
                                .put("from", "drawVideoRelated")
                        )
                )
        );
        localVideoPlayerView.start();
        localVideoPlayerView.getTitleView().setTitle(iNews.getTitle());

        if (oldIBaseNews != null) {
            oldIBaseNews.putExtraTemp("videoIsPlaying", false);
        }
        iNews.putExtraTemp("videoIsPlaying", true);

        // The tracking ping fires only when a tracking URL exists, and its result is ignored.
        if (!TextUtils.isEmpty(videoUrlBean.getPlayTrackingUrl())) {
            NetworkClient.ping(videoUrlBean.getPlayTrackingUrl() + "&fake=1", new Callback<Boolean>() {
                @Override
                public void call(Boolean isSuccess) {
                }
            });
        }
    }

    /**
     * 准备播放
     */
    private void prepareNews(@NonNull IBaseNews iNews, boolean isResumePlay) {
        // Points the screen at iNews and prepares the title ad, the video frame ratio, the
        // orientation UI and the search words. It does not touch the player itself.
        currentNews = iNews;
        AdTitleController adTitleController = adapter.getTitleAdController();

        // The title ad is laid out for landscape whenever the video is not portrait.
        adTitleController.setLandscape(!iNews.isPortraitVideo());

        long titleAdStartDelay = isResumePlay ? ConfigManager.getInstance().getTitleAdStartDelay() : -1;
        // A config delay of zero or more, possible only when isResumePlay is true, resets the ad
        // and leaves the start to the play-state listener. Otherwise the ad starts right away with
        // delay 0.
        if (titleAdStartDelay >= 0) {
            adTitleController.reset();
            adTitleController.setNews((InfoStreamNewsBean) iNews);
        } else {
            adTitleController.setNews((InfoStreamNewsBean) iNews);
            adTitleController.start(true, 0, false);
        }
        // Orientation 1 sets a height-to-width ratio of 0.5625 (1080 px wide gives 607.5 px tall)
        // and the landscape UI. Orientation 2 sets a square frame and the portrait UI. Null or any
        // other value keeps the current layout.
        Integer videoOrientation = iNews.getVideoOrientation();
        if (videoOrientation != null) {
            // 将视频按正常比例显示
            if (videoOrientation == 1) {
                binding.videoPlayerContainer.setHeightWidthRatio(0.5625f);
                adapter.getVideoViewHolder().getVideoContainer().setHeightWidthRatio(0.5625f);
                updateOrientationUi(false);
            } else if (videoOrientation == 2) {
                binding.videoPlayerContainer.setHeightWidthRatio(1);
                adapter.getVideoViewHolder().getVideoContainer().setHeightWidthRatio(1f);
                updateOrientationUi(true);
            }
        }

        // Each video supplies its own related words to the search box.
        if (isSearchBoxEnabled) {
            binding.searchBoxView.setWords(iNews.getRelatedWords());
        }
    }

    /**
     * 切换横屏/竖屏播放时的UI展示模式。
     *
     * @param isPortraitMode true: 竖屏模式; false: 横屏模式
     */
    private void updateOrientationUi(boolean isPortraitMode) {
        // 状态有没有变化，没变不进行更新
        if (this.isPortraitMode == null || this.isPortraitMode != isPortraitMode) {
            // Only a change, or the first call while the field is null, applies the layout, so
            // repeated calls with the same mode do nothing.
            this.isPortraitMode = isPortraitMode;

            if (AppLogger.isDebug()) {
                AppLogger.debugFormat(logTag, "updateLandOrPortVideoUiMode isPortVideoUiMode:%s", isPortraitMode);
            }

            // Both modes size the action bar as the status bar height plus the normal bar height.
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
            int normalActionBarHeight = getResources().getDimensionPixelSize(R.dimen.smart_info_actionBarHeight);

            // Portrait: the bar lies over the video with a transparent background and white icons,
            // so the content has no top margin. onScrolled switches it to white once the video
            // scrolls under the bar.
            if (isPortraitMode) {
                ImmersionBar.with(getActivity())
                        .statusBarDarkFont(false)
                        .navigationBarColorInt(Color.WHITE)
                        .init();
                // 设置视频播放区域宽高比例
                binding.videoPlayerContainer.setHeightWidthRatio(1f);
                adapter.getVideoViewHolder().getVideoContainer().setHeightWidthRatio(1f);
                // 取消当前内容顶部边距
                ViewGroup.MarginLayoutParams contentViewLayoutParams = (ViewGroup.MarginLayoutParams) binding.contentView.getLayoutParams();
                contentViewLayoutParams.topMargin = 0;
                binding.contentView.setLayoutParams(contentViewLayoutParams);
                // 设置顶部操作栏高度
                ViewGroup.MarginLayoutParams actionBarLayoutParams = (ViewGroup.MarginLayoutParams) binding.actionBar.getLayoutParams();
                actionBarLayoutParams.height = statusBarHeight + normalActionBarHeight;
                binding.actionBar.setLayoutParams(actionBarLayoutParams);
                // 操作栏初始为透明背景
                binding.actionBar.setBackgroundColor(Color.TRANSPARENT);

                // 设置顶部操作栏padding
                if (binding.actionBar.getPaddingTop() != statusBarHeight) {
                    binding.actionBar.setPadding(0, statusBarHeight, 0, 0);
                }
                // 设置顶部导航按钮为白色
                binding.btnBack.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                binding.btnFullScreen.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                if (isSearchBoxEnabled) {
                    // search box
                    binding.searchBoxView.setColors(0x80ffffff, 0x1affffff);
                }
                // Matches the transparent bar just set, so onScrolled repaints only after
                // scrolling crosses the threshold.
                titleBarScrolled = false;
            } else {
                ImmersionBar.with(getActivity())
                        .statusBarDarkFont(true)
                        .navigationBarColorInt(Color.WHITE)
                        .init();
                // 设置视频播放区域宽高比例
                binding.videoPlayerContainer.setHeightWidthRatio(0.5625f);
                adapter.getVideoViewHolder().getVideoContainer().setHeightWidthRatio(0.5625f);
                // 设置当前内容顶部边距
                ViewGroup.MarginLayoutParams contentViewLayoutParams = (ViewGroup.MarginLayoutParams) binding.contentView.getLayoutParams();
                // Landscape: the content starts below a solid bar. For example, a 63 px status bar
                // plus a 144 px bar gives a 207 px top margin and bar height.
                int contentViewHeight = statusBarHeight + normalActionBarHeight;
                contentViewLayoutParams.topMargin = contentViewHeight;
                binding.contentView.setLayoutParams(contentViewLayoutParams);
                ViewGroup.MarginLayoutParams actionBarLayoutParams = (ViewGroup.MarginLayoutParams) binding.actionBar.getLayoutParams();
                // 设置顶部操作栏高度
                actionBarLayoutParams.height = contentViewHeight;
                binding.actionBar.setLayoutParams(actionBarLayoutParams);

                // 顶部导航栏固定白色背景
                binding.actionBar.setBackgroundColor(Color.WHITE);

                // 设置顶部操作栏padding
                if (binding.actionBar.getPaddingTop() != statusBarHeight) {
                    binding.actionBar.setPadding(0, statusBarHeight, 0, 0);
                }
                // A null tint returns the buttons to their own drawable colors on the white bar.
                binding.btnBack.setBackgroundTintList(null);
                binding.btnFullScreen.setBackgroundTintList(null);
                if (isSearchBoxEnabled) {
                    // search box
                    binding.searchBoxView.setColors(0x80000000, 0xfff0f0f0);
                }
            }
        }
    }

    /**
     * 从后台服务器上请求相关推荐新闻
     *
     * @param iNews    当前新闻
     * @param page     页码
     * @param callback 数据回调
     */
    @MainThread
    public void requestRelatedNews(ChannelBean channelBean,
                                   IBaseNews iNews,
                                   int page,
                                   Callback<LoadResult<RelatedNewsResult>> callback) {
        // Requests one page of 10 items for iNews, signed and with the common headers. The result
        // reaches the callback as a LoadResult with SUCCESS or FAILURE.
        AppLogger.debug(logTag, "getRelationFromSer");

        NetworkClient.request(RelatedApi.INSTANCE.getRelatedNewsUrl(iNews.getId(),
                iNews.getNewsType(),
                page,
                10,
                iNews.getCpId(),
                iNews.getCpChannelId(),
                ChannelHelper.getChannelParam(null, iNews.getChannelId()),
                RequestBuilder.create()
                        .setNeedSign(true)
                        .setHeaders(RequestHeaders.getCommon())), new NetCallback<NewsListResponse>() {
            @Override
            public void onSuccess(NewsListResponse response) {
                // A null response goes to onFailure, which delivers FAILURE whatever the argument.
                if (response == null) {
                    onFailure(ResultCode.EMPTY);
                } else if (response.isFinished()) {
                    // A finished response counts as success with no items and a true flag,
                    // carrying the server's hasMore value.
                    Callback.call(callback, new LoadResult<RelatedNewsResult>(new RelatedNewsResult(null, response.hasMore(), true), ResultCode.SUCCESS));
                } else if (!response.isSuccessful()) {
                    onFailure(ResultCode.fromCode(response.getCode()));
                } else {
                    // Every raw item on the page gets the same ciphertext, built from the
                    // response's cipher data and key.
                    CiphertextBean ciphertext = NewsCardHelper.createCiphertext(response.getCipherData(), response.getCipherKey());
                    List<NewsItem> newsBeanList = CommonUtils.map(response.getData(), newsItem ->
                            toNewsItem(channelBean, ciphertext, newsItem)
                    );
                    // A non-empty page is preprocessed and cached before delivery. An empty page
                    // delivers FAILURE with hasMore, whether or not the network check passes,
                    // since both branches build the same result.
                    if (!CommonUtils.isEmpty(newsBeanList)) {
                        NewsCardHelper.preprocessNewsList(newsBeanList);

                        // The cache tag joins the cpSrc and the scene; for example, cpSrc x and
                        // scene y give drawVideoRelatedList_x_y.
                        String cacheListTag = String.format("drawVideoRelatedList_%s_%s", iNews.getCpSrc(), widgetParams.getScene());
                        NewsCacheHelper.cacheNewsList(newsBeanList, widgetParams.getCacheScene(), 2, cacheListTag);
                        Callback.call(callback, new LoadResult<RelatedNewsResult>(new RelatedNewsResult(newsBeanList, response.hasMore(), false), ResultCode.SUCCESS));
                    } else {
                        // 查看网络是否正常
                        if (!NetworkHelper.isNetworkAvailable(getActivity())) {
                            // 请求失败，没有网络
                            Callback.call(callback, new LoadResult<RelatedNewsResult>(new RelatedNewsResult(null, response.hasMore(), false), ResultCode.FAILURE));
                        } else {
                            // 网络错误
                            Callback.call(callback, new LoadResult<RelatedNewsResult>(new RelatedNewsResult(null, response.hasMore(), false), ResultCode.FAILURE));
                        }
                    }
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                // Every failure path ends here with null data, which both load methods treat as a
                // failed load.
                Callback.call(callback, new LoadResult<RelatedNewsResult>(null, ResultCode.FAILURE));
            }
        });
    }

    /**
     * 把原始 JSON 转换为新闻对象
     */
    private static NewsItem toNewsItem(ChannelBean channelBean, CiphertextBean ciphertext, RawNews rawNewsItem) {
        // Converts one raw item and attaches the page's shared ciphertext.
        InfoStreamNewsBean item = NewsCardHelper.toNewsBean(rawNewsItem, channelBean, false);
        item.setCiphertextBean(ciphertext);
        return item;
    }

    /**
     * 销毁清理
     */
    public void onDestroy() {
        // Needs initWidget to have set playStateListener and recyclerConfig. The listener must be
        // removed because the shared player would otherwise keep calling into this view. Clearing
        // both handlers drops any pending auto-play steps.
        videoPlayerView.removeOnPlayStateChangeListener(playStateListener);
        handler.removeCallbacksAndMessages(null);
        autoPlayHandler.removeCallbacksAndMessages(null);
        recyclerConfig.getAdViewPool().release();
    }

    /**
     * 调用进入后台
     */
    public void onPause() {
        AppLogger.debug(logTag, "onPause");

        // Pauses the list's own work (its onPause) before the player is handled.
        recyclerView.onPause();

        // Cancelling here stops a queued next video from starting while the screen is in the
        // background.
        autoPlayHandler.removeCallbacks(autoPlayToastTask);
        autoPlayHandler.removeCallbacks(autoPlayNextTask);

        if (currentNews != null) {
            int playState = videoPlayerView.getCurrentPlayState();
            if (AppLogger.isDebug()) {
                AppLogger.debugFormat(logTag, "onPause 视频详情页播放器(%s) playState:%s", Integer.toHexString(videoPlayerView.hashCode()), PlayStateUtils.getStateName(playState));
            }
            // States 1 and 2 are released and state 3 is paused. Either way, onResume will call
            // resume. Any other state leaves the flag as it was.
            if (playState == 1 || playState == 2) {
                videoPlayerView.release();
                canPlayWhenResume = true;
            } else if (playState == 3) {
                videoPlayerView.pause(new DataBundle().put("reasonForPausingPlayback", "activityPaused"));
                canPlayWhenResume = true;
            }
        }
    }

    /**
     * 调用回到前台
     */
    public void onResume() {
        if (AppLogger.isDebug()) {
            AppLogger.debug(logTag, "onResume mCanPlayWhenResume:" + canPlayWhenResume);
        }

        recyclerView.onResume();

        // The flag is cleared before resuming, so a second onResume without a pause in between
        // does not resume again.
        if (canPlayWhenResume) {
            canPlayWhenResume = false;
            if (currentNews != null) {
                int playState = videoPlayerView.getCurrentPlayState();
                if (AppLogger.isDebug()) {
                    AppLogger.debugFormat(logTag, "onResume 视频详情页播放器(%s) playState:%s", Integer.toHexString(videoPlayerView.hashCode()), PlayStateUtils.getStateName(playState));
                }
                videoPlayerView.resume();
            }
        }
    }

    /**
     * Always returns true, so the host treats back as handled. The listener decides what back does
     * and receives the current video.
     */
    public boolean onBackClick() {
        if (widgetParams.getActionListener() != null) {
            widgetParams.getActionListener().onBack(currentNews);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared unmasked, so only the first finger down counts. It records the
        // touch time for the auto-play count and cancels any queued toast or next video, and the
        // event is still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = SystemClock.elapsedRealtime();
            autoPlayHandler.removeCallbacks(autoPlayToastTask);
            autoPlayHandler.removeCallbacks(autoPlayNextTask);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Both buttons only forward to the action listener together with the current video, and do
        // nothing when no listener is set.
        if (v == binding.btnBack) {
            // 返回按钮点击操作
            if (widgetParams.getActionListener() != null) {
                widgetParams.getActionListener().onBack(currentNews);
            }
        } else if (v == binding.btnFullScreen) {
            // 横屏按钮点击操作
            if (widgetParams.getActionListener() != null) {
                widgetParams.getActionListener().onFullScreen(currentNews);
            }
        }
    }

    /**
     * The cast requires the view's Context to be an Activity; any other Context throws
     * ClassCastException here.
     */
    private Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * Call once after construction. Order matters inside: recyclerView comes before
     * initRecyclerView, the adapter comes before initVideoPlayer attaches the player to its
     * holder, and adapterData comes before the first load.
     */
    public void initWidget() {
        recyclerView = binding.recyclerView;

        // 初始化播放器 RecyclerView
        IBaseNews iNews = widgetParams.getNews();
        initRecyclerView();
        initVideoPlayer();

        adapterData = new RelatedVideoAdapterData(iNews);
        adapter.setData(adapterData);

        // prepareNews sets currentNews before the load, so the callback's iNews != currentNews
        // check can pass. With isResumePlay true, a configured delay holds the title ad back until
        // the listener sees playback start.
        prepareNews(widgetParams.getNews(), true);
        loadRelatedNews(adapterData.getCurrentNews());

        if (isSearchBoxEnabled) {
            StatsReporter.reportSearchBoxExposure(getActivity(), "detailPage");
        }

        // Read once to decide whether to wire dragging at all. canDrag re-reads the setting on
        // every attempt, so turning it off later blocks dragging.
        final boolean isSwipeToggleFullScreenEnabled = ConfigManager.getInstance().isSwipeToggleFullScreenEnabled();
        if (AppLogger.isDebug()) {
            AppLogger.debugFormat(logTag, "initDrawWidget isSwipeToggleFullScreenEnabled:%s", isSwipeToggleFullScreenEnabled);
        }
        if (isSwipeToggleFullScreenEnabled) {
            binding.contentView.setPullDownEnabled(true);
            binding.contentView.setViewDragCallback(new DragLayout.DragCallback() {
                // A drag may start only when the list cannot scroll further up, which means it is
                // at its top.
                @Override
                public boolean canDrag() {
                    // 顶部下来可以初始滑动
                    return ConfigManager.getInstance().isSwipeToggleFullScreenEnabled() && !recyclerView.canScrollVertically(-1);
                }

                // Any release after a drag asks the listener for full screen with the current
                // video.
                @Override
                public void onRelease(float distanceX, float velocityRatio, Runnable backCall) {
                    // 切换全屏
                    if (widgetParams.getActionListener() != null) {
                        widgetParams.getActionListener().onFullScreen(currentNews);
                    }
                }

                @Override
                public void onDragStart() {
                }

                @Override
                public void onDrag(float movePixelX, float movePixelY) {
                    super.onDrag(movePixelX, movePixelY);
                }
            });
        }

    }

    /**
     * 处理滚动事件的监听器
     */
    private class RelatedScrollListener extends RecyclerView.OnScrollListener {
        /**
         * The sum of dy since the last reset, rather than an offset read from the layout manager.
         */
        private int scrollY = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Pinned players do not scroll away, so they are never paused here. Example: with a
            // 600 px player, stopping at scrollY 301 (more than 300) pauses it. Scrolling back
            // does not resume playback.
            if (!stickyOnTop && newState == RecyclerView.SCROLL_STATE_IDLE) {
                int videoPlayerHeight = videoPlayerView.getMeasuredHeight();
                if (AppLogger.isDebug()) {
                    AppLogger.debugFormat(logTag, "onScrollStateChanged scrollY[%d], videoPlayerHeight[%d]", scrollY, videoPlayerHeight);
                }
                if (videoPlayerHeight > 0) {
                    // 视频区域滑出一半后暂停播放
                    if (scrollY > videoPlayerHeight * 0.5f) {
                        videoPlayerView.pause(null);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Every delta is added, so the value stays correct only while setScrollY zeroes it
            // whenever the list content is replaced from the top.
            scrollY += dy;

            // 竖屏播放时监测标题栏透明和半透明状态
            if (isPortraitMode != null && isPortraitMode) {
                // Before layout, either height is 0, and the method returns without changing
                // colors.
                int videoPlayerHeight = videoPlayerView.getHeight();
                int actionBarHeight = binding.actionBar.getHeight();
                if (videoPlayerHeight <= 0 || actionBarHeight <= 0) {
                    // 播放器未初始化完成，不进行滚动视差效果
                    return;
                }
                // The bar turns white once the visible video is no taller than the bar. For
                // example, a 1080 px video and a 200 px bar switch at scrollY 880. Colors are
                // applied only when the mode changes.
                boolean isTitleBarScrollMode = scrollY >= (videoPlayerHeight - actionBarHeight);
                if (titleBarScrolled == null || titleBarScrolled != isTitleBarScrollMode) {
                    titleBarScrolled = isTitleBarScrollMode;
                    if (titleBarScrolled) {
                        binding.actionBar.setBackgroundColor(Color.WHITE);
                        binding.btnBack.setBackgroundTintList(null);
                        binding.btnFullScreen.setBackgroundTintList(null);
                        if (isSearchBoxEnabled) {
                            binding.searchBoxView.setColors(0x80000000, 0xfff0f0f0);
                        }
                        ImmersionBar.with(getActivity())
                                .statusBarDarkFont(true)
                                .navigationBarColorInt(Color.WHITE)
                                .init();
                    } else {
                        binding.actionBar.setBackgroundColor(Color.TRANSPARENT);
                        binding.btnBack.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                        binding.btnFullScreen.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
                        if (isSearchBoxEnabled) {
                            binding.searchBoxView.setColors(0x80ffffff, 0x1affffff);
                        }
                        ImmersionBar.with(getActivity())
                                .statusBarDarkFont(false)
                                .navigationBarColorInt(Color.WHITE)
                                .init();
                    }
                }
            }
        }

        /**
         * Called when the list jumps to the top, so the next decisions start from 0.
         */
        public void setScrollY(int y) {
            this.scrollY = y;
        }
    }

    /**
     * Routes adapter events for dislike, strict exposure, clicks and plain exposure to reporting
     * and click handling.
     */
    private OnRvItemEventListener itemEventListener = new OnRvItemEventListenerAdapter() {
        @Override
        public void onCustomEvent(String action, View view, Object item, int groupPosition, int childPosition, Map<String, Object> rvExtra) {
            super.onCustomEvent(action, view, item, groupPosition, childPosition, rvExtra);
            // The item is removed from the adapter only when the dislike dialog calls back.
            if ("mis_like".equals(action)) {
                if (item instanceof NewsItem) {
                    NewsItem newsItem = (NewsItem) item;
                    FeedbackHelper.showDislikeDialog(getActivity(), newsItem, new Callback<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            adapter.removeItem(newsItem);
                        }
                    });
                }
            } else if ("exposure".equals(action)) {
                // Strict exposure goes to StatsReporter only on an item's first count, but an
                // InfoStreamNewsBean is reported to NewsPresenter on every event, with
                // groupPosition as its position.
                if (item instanceof NewsItem) {
                    NewsItem newsItem = (NewsItem) item;
                    newsItem.addStrictExpCount();
                    if (newsItem.getStrictExpCount() == 1) {
                        StatsReporter.reportStrictExposure(
                                "drawVideoRelated", (InfoStreamNewsBean) widgetParams.getNews(), newsItem,
                                channelBean.getPositionId(),
                                channelBean.getId(),
                                newsItem.getStrictExpCount(),
                                widgetParams.getScene(),
                                widgetParams.getFrom(),
                                widgetParams.getSource(),
                                null);
                    }

                    if (item instanceof InfoStreamNewsBean) {
                        InfoStreamNewsBean newsBean = (InfoStreamNewsBean) item;
                        if (AppLogger.isDebug()) {
                            AppLogger.debugFormat(logTag, "StrictExp 第%d次曝光: [%s] %s", newsBean.getStrictExpCount(), newsBean.getId(), newsBean.getTitle());
                        }

                        // 上报曝光
                        NewsPresenter.reportExposure(newsBean, ReportParams.create(ContextHelper.getContext())
                                .setPage("detail")
                                .setPosition(String.valueOf(groupPosition)));
                    }
                }
            }
        }

        @Override
        public void onItemClick(View v, Object item, int groupPosition, int childPosition, Map<String, Object> rvExtra) {
            super.onItemClick(v, item, groupPosition, childPosition, rvExtra);
            if (item instanceof NewsItem) {
                // The item view sets click_has_handled when it already acted on the click; a
                // missing value counts as false. childPosition is passed as the payload.
                boolean isHandledClick = CommonUtils.getValue(rvExtra, "click_has_handled", Boolean.class, false);
                handleItemClick(isHandledClick, v, (NewsItem) item, groupPosition, childPosition);
            }
        }

        @Override
        public void onItemExposure(View v, Object item, int groupPosition, int childPosition, Map<String, Object> rvExtra) {
            super.onItemExposure(v, item, groupPosition, childPosition, rvExtra);
            // A plain exposure is counted on the item and reported to StatsReporter once, on the
            // first count.
            if (item instanceof NewsItem) {
                NewsItem newsItem = (NewsItem) item;
                if (AppLogger.isDebug()) {
                    AppLogger.debug(logTag, "handleRvItemExposure " + newsItem);
                }
                // 频道曝光上报
                newsItem.addExpCount();
                if (newsItem.getExpCount() == 1) {
                    StatsReporter.reportExposure(
                            "drawVideoRelated", (InfoStreamNewsBean) widgetParams.getNews(), newsItem,
                            channelBean.getPositionId(),
                            channelBean.getId(),
                            newsItem.getExpCount(),
                            widgetParams.getScene(),
                            widgetParams.getFrom(),
                            widgetParams.getSource(),
                            null);
                }
            }
        }

    };

}
