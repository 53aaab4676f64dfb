/*
 * Binds one news item to a vertical short-video page and serves as a control component of the
 * shared video player, keeping the cover images, title, progress bar, loading and time views,
 * full-screen button and barrage ads in step with playback. The hosting pager drives it in order:
 * bindBaseNews fills the views, onPageSelected attaches the shared VideoPlayerView, sets its data
 * source and starts or resumes it, and unbindBaseNews clears everything again. The player reports
 * back through the ControlComponent callbacks (play state, player state, progress, fast-forward),
 * and most of those decisions are delegated to DrawVideoControllerPresenter. One barrage view is
 * moved between this layout and the player's controller when entering and leaving full screen. It
 * starts only while the activity is resumed, the page is selected, a news item is bound and the
 * video is landscape.
 */
package com.smart.system.infostream.module.draw.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.smart.app.jijia.xin.todayNews.analysis.DataMap;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.data.KeyValueMap;
import com.smart.system.commonlib.data.ParamsMap;
import com.smart.system.commonlib.CollectionUtils;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.databinding.SmartInfoDrawVideoControllerBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.helper.ComponentBarrageAdView2;
import com.smart.system.infostream.ui.newscard.VideoUrlBean;
import com.smart.system.infostream.ui.widget.InfoFrameLayout;
import com.smart.system.videoplayer.videocontroller.StandardVideoController;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;
import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;
import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;
import com.smart.system.videoplayer.videoplayer.player.VideoDataSource;
import com.smart.system.videoplayer.videoplayer.player.VideoView;

import java.util.List;
import java.util.Map;

import drawwidget.BarrageAdParams;
import drawconfig.DrawItemCallback;

import helper.NewsVideoUtils;
import helper.ThrottleClickListener;
import helper.VisibilityUtils;

import imageloader.ImageLoader;
import util.UrlUtils;

import logging.AppLogger;

import network.UrlReporter;

import display.DisplayUtils;
import playerutils.PlayStateUtils;

import presenter.DrawVideoControllerPresenter;

import screen.StatusBarUtils;

import stats.StatsReporter;

import videourl.VideoUrlInfo;

/**
 * 短视频 item 布局，自定义的控制器组件 绑定某一条新闻的数据
 */
public class DrawVideoItemControllerView extends InfoFrameLayout implements ControlComponent, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * View binding inflated with this view as its parent in the constructor, so every child view
     * it holds lives inside this FrameLayout for the whole lifetime of the object.
     */
    private SmartInfoDrawVideoControllerBinding binding;
    /**
     * Stays -1 while no news is bound. unbindBaseNews resets it, and getLogTag appends it, so log
     * lines from an unbound view end in "-1".
     */
    private int position = -1;// ViewPager2 里面的位置
    private IBaseNews baseNews;// ViewPager2 当前绑定的新闻
    /**
     * 1 marks a landscape video and 2 a portrait one. A null orientation and unbinding both fall
     * back to 1. The value gates barrage ads, presenter pause and resume, the portrait time area
     * and which loading view is used.
     */
    private int videoOrientation = 1;

    /**
     * Also handed to the presenter at construction, so processExitStart and release clearing all
     * of its callbacks cancel anything the presenter posted on it as well.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BarrageAdParams config;

    /**
     * Guards enterFullScreen and exitFullScreen, so a second call in the same direction returns
     * before moving the barrage view again.
     */
    private boolean isFullscreenMode = false; // 是否是横屏模式
    private boolean isPageSelected = false;   // 竖向 ViewPager2 Item 是否被选中
    /**
     * Starts true so that the first onPause takes effect; onPause and onResume only act when this
     * flag actually flips.
     */
    private boolean isResumed = true;         // activity 是否处于 resume 状态
    private boolean isBindBaseNews = false;   // 是否处于绑定数据的状态
    /**
     * While true, setProgress returns early so player progress ticks don't overwrite the bar or
     * time labels the user is dragging.
     */
    private boolean isSeeking;                // 是否正在拖动进度条

    // region 组件
    @Nullable
    private ControlWrapper controlWrapper;
    /**
     * The shared player handed in by onPageSelected. It is null until the first selection, which
     * is why onBackPressed and onFastForwardChanged check it.
     */
    private VideoPlayerView videoPlayerView;

    private final DrawVideoControllerPresenter controllerPresenter;
    /**
     * A single barrage instance for the lifetime of this view. It is detached and re-added between
     * barrageAdsContainer and the player's controller instead of being recreated.
     */
    private final ComponentBarrageAdView2 barrageAdView;
    // end region

    private List<View> otherViews;
    /**
     * Builds the fixed parts of the item once; per-news content arrives later through
     * bindBaseNews. The config decides whether the related button is shown and, further on, the
     * barrage top margin and the stats "from" value.
     */
    public DrawVideoItemControllerView(@NonNull Context context, BarrageAdParams config) {
        super(context);
        this.config = config;
        this.binding = SmartInfoDrawVideoControllerBinding.inflate(LayoutInflater.from(getContext()), this);
        // This view receives the seek bar callbacks, and their isSeeking flag coordinates with
        // setProgress.
        this.binding.seekBar.setOnSeekBarChangeListener(this);

        // Draws a top-to-bottom gradient from colour 0 to Integer.MIN_VALUE behind the bottom
        // panel, so its text stays readable over the video.
        DrawableCreater.with(context)
                .gradientColors(new int[]{0, Integer.MIN_VALUE})
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .into(binding.bottomPanel);

        controllerPresenter = new DrawVideoControllerPresenter(context, this, mainHandler, config);
        barrageAdView = new ComponentBarrageAdView2(context, config);
        barrageAdView.setViewExpectedIndex(100);

        // 全屏按钮和自身的点击使用同一个点击监听
        ThrottleClickListener throttleClickListener = new ThrottleClickListener(this);
        // The full-screen button, the related button and this view share one throttled listener;
        // onClick tells them apart by comparing the view reference.
        binding.btnFullScreen.setOnClickListener(throttleClickListener);
        this.setOnClickListener(throttleClickListener);

        // When related content is disabled, the button is GONE and gets no listener, so the
        // btnRelated branch in onClick can't fire.
        if (config.isRelatedEnabled()) {
            binding.btnRelated.setVisibility(VISIBLE);
            binding.btnRelated.setOnClickListener(throttleClickListener);
            DrawableCreater.with(context)
                    .solidColor(0x1AFFFFFF)
                    .into(binding.btnRelated);
        } else {
            binding.btnRelated.setVisibility(GONE);
        }

        // These views are faded to alpha 0 by processEnterStart and processExitStart, and
        // getOtherViews exposes them to callers.
        otherViews = CollectionUtils.asList(binding.area1,binding.titlePanel, binding.seekBar);

        // The UI debug button is wired only in debug builds; in other builds it keeps whatever
        // visibility the layout gives it.
        if (AppLogger.isDebug()) {
            binding.btnUiDebug.setVisibility(View.VISIBLE);
            binding.btnUiDebug.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.showUiDebug(getLogTag(), DrawVideoItemControllerView.this);
                }
            });

        }
        // Returning true consumes the long press only when the player allows one. It also stops
        // the parent from intercepting touches, so the vertical pager can't swipe away the page
        // during the long-press gesture.
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppLogger.log(getLogTag(), "onLongClick");
                if (controlWrapper != null && controlWrapper.canLongPress()) {
                    // 让三方视频列表知道不能上下拖动了
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Picks the container from the news's orientation (default 1): landscape videos go to index 0
     * of the landscape container, so they are drawn beneath that container's other children, while
     * portrait videos are appended to the portrait container.
     */
    private void addVideoView(VideoView videoView, IBaseNews news) {
        int videoOrientation = NewsVideoUtils.getVideoOrientation(news, 1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (videoOrientation == 1) {
            binding.videoPlayerContainerLandscape.addView(videoView, 0, params);
        } else {
            binding.videoPlayerContainerPortrait.addView(videoView, params);
        }
    }

    /**
     * 点击横屏观看视频时调用
     */
    private void enterFullScreen() {
        // Without a control wrapper there is no player to toggle, so nothing changes, not even the
        // fullscreen flag.
        if (controlWrapper == null) {
            return;
        }
        if (AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(),"handleStartFullScreen mIsFullscreenMode[%s], playState[%s]",
                    isFullscreenMode, PlayStateUtils.playStateToString(controlWrapper.getPlayState()));
        }

        // Checked after the debug log so repeated taps are still logged, but the state moves only
        // once per entry.
        if (isFullscreenMode) {
            return;
        }
        isFullscreenMode = true;

        Activity activity = DisplayUtils.getActivity(getContext());
        // Asks the player to switch to full screen for the hosting activity; the UI below is then
        // reconfigured for the full-screen layout.
        controlWrapper.toggleFullScreen(activity);

        VideoPlayerView playerView = videoPlayerView;
        // Complete and pause views switch to landscape scene settings with scale 0.68 and layout
        // style 2; exitFullScreen restores scale 0.9 and style 1.
        playerView.getCompleteView().setScene("startFullScreen").setLandscapeMode(true).setAutoNext(false).setScale(0.68f).setLayoutStyle(2);
        playerView.getPauseView().setScene("startFullScreen").setScale(0.68f).setLayoutStyle(2);

        // 控制 竖向全屏播放器Activity 显示 标题 + 控制 UI
        playerView.setControllersVisible(true, playerView.getVodControlView().setFullScreenButtonVisible(false), playerView.getTitleView());

        // In full screen, single taps use action 1 instead of the 2 set on exit, and long-press
        // fast forward stays enabled in both modes.
        StandardVideoController videoController = playerView.getStandardVideoController();
        videoController.setSingleTapAction(1);
        videoController.setLongPressFastForwardEnabled(true);

        // 将弹幕从 framelayout 移动到 videoPlayerView
        ComponentBarrageAdView2 barrageAd = barrageAdView;
        // The barrage is stopped and emptied before it is moved so no items keep running at the
        // old lane count or margins.
        barrageAd.stop();
        barrageAd.clear();
        barrageAd.setLaneNum(2); // 横屏弹幕只有2条车道，
        barrageAd.setLandscapeScreenMode(true);
        barrageAd.setMargins(0, ViewUtils.dp2px(getContext(), 24), 0, 0);
        barrageAd.setLayoutStyle(2);

        // Detaching first is required because Android's addView throws for a child that still has
        // a parent, and addControlComponent below places the view inside the controller.
        ViewUtils.removeFromParent(barrageAd);

        //添加到竖向全屏播放器 VideoControllerView
        videoController.removeControlComponent(barrageAd);
        barrageAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Re-registering after removeControlComponent keeps it from being registered twice inside
        // the full-screen controller.
        videoController.addControlComponent(barrageAd, false, true);

        // 尝试启动弹幕
        if (ComponentBarrageAdView2.isVisiblePlayState(controlWrapper.getPlayState())) {
            // Restarts only if the current play state counts as visible for the barrage;
            // notifyBarrageAdWhenStateChanged still checks resume, selection, binding and
            // orientation before starting.
            notifyBarrageAdWhenStateChanged("screen port->land");
        }
    }

    /**
     * 点击竖屏观看视频时调用
     */
    private void exitFullScreen(String from) {
        // Mirrors enterFullScreen in reverse; the from argument labels the caller, such as
        // "PlayerStateChanged" when the player itself returns to normal mode.
        if (controlWrapper == null) {
            return;
        }

        if(AppLogger.isDebug()){
            AppLogger.logf(getLogTag(),"handleStopFullScreen mIsFullscreenMode[%s], playState[%s]",
                    isFullscreenMode, PlayStateUtils.playStateToString(controlWrapper.getPlayState()));
        }

        // Returns unless a prior enterFullScreen set the flag, so a player-state callback arriving
        // while already in portrait is harmless.
        if (!isFullscreenMode) {
            return;
        }

        isFullscreenMode = false;

        final VideoPlayerView playerView = videoPlayerView;
        playerView.getCompleteView().setLandscapeMode(false).setScene("stopFullScreen").setScale(0.9f).setAutoNext(false).setLayoutStyle(1);
        playerView.getPauseView().setScene("stopFullScreen").setScale(0.9f).setLayoutStyle(1);

        // Removes the VOD control and title views that enterFullScreen made visible, so the feed
        // page shows only this view's own controls.
        playerView.removeControllers(playerView.getVodControlView(), playerView.getTitleView());

        StandardVideoController videoController = playerView.getStandardVideoController();
        videoController.setSingleTapAction(2);
        videoController.setLongPressFastForwardEnabled(true);
        // 将弹幕从 videoPlayerView 移动到 framelayout
        ComponentBarrageAdView2 barrageAd = barrageAdView;
        // Cleared before switching to 3 lanes and zero margins so items laid out for the 2-lane
        // landscape mode don't carry over.
        barrageAd.stop();
        barrageAd.clear();

        // 横屏 -> 竖屏， 弹幕恢复竖屏时的绘制参数
        barrageAd.setLaneNum(3);
        barrageAd.setLandscapeScreenMode(false);
        barrageAd.setMargins(0, 0, 0, 0);
        barrageAd.setLayoutStyle(1);

        //从竖向全屏播放器 VideoControllerView 移除
        videoController.removeControlComponent(barrageAd);
        // The barrage is registered again with different flags than in full screen (true rather
        // than false for the second argument), so it keeps receiving controller callbacks while
        // drawn in this layout.
        videoController.addControlComponent(barrageAd, true, true);

        // Detaches the view from the controller after registration so adding it to
        // barrageAdsContainer below does not fail on a view that already has a parent.
        ViewUtils.removeFromParent(barrageAd);

        // End 将弹幕从 videoPlayerView 移动到 framelayout


        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // 记得加 顶栏高度(46dp)
        lp.topMargin = (config.hasTopBar() ? ViewUtils.dp2px(getContext(), 46) : 0) + StatusBarUtils.getStatusBarHeight(getContext());
        // Top margin example: with a top bar at a density of 3, 46dp is 138 px; plus a 72 px
        // status bar, the barrage starts 210 px down.
        binding.barrageAdsContainer.addView(barrageAd, lp);

        // 尝试启动弹幕
        if (ComponentBarrageAdView2.isVisiblePlayState(controlWrapper.getPlayState())) {
            notifyBarrageAdWhenStateChanged("screen land->port");
        }

    }

    /**
     * False when no wrapper is bound yet, so callers such as onPlayStateChanged leave the seek bar
     * alone in that case.
     */
    private boolean isPlaybackActive() {
        final ControlWrapper w = controlWrapper;
        if (w != null) {
            return w.isPlaying();
        }

        return false;
    }

    /**
     * The single place that starts or stops the barrage; each lifecycle, page, full-screen and
     * play-state path calls it with a scene label for logging.
     */
    private void notifyBarrageAdWhenStateChanged(String callScene) {
        if (AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(), "notifyBarrageAdWhenStateChanged callScene[%s], mOnResumed[%s], mIsPageSelected[%s], mIsBindBaseNews[%s], mVideoOrientation[%s]",
                    callScene, isResumed, isPageSelected, isBindBaseNews, videoOrientation);
        }

        // 1.必须是在 resumed 状态
        // 2.必须是竖向 Page 被选中
        // 3.控制器必须和新闻对象进行了绑定
        // 4.必须是横向视频的新闻
        final ComponentBarrageAdView2 barrageAd = barrageAdView;
        // All four conditions must hold; for example, a selected landscape page whose activity
        // paused gets stop(), and onResume then calls back here to start it again.
        if (isResumed && isPageSelected && isBindBaseNews && videoOrientation == 1) {
            barrageAd.start(callScene);
        } else {
            barrageAd.stop();
        }

        // Clearing is extra to stopping, so after unbind no items from the previous news remain.
        if (!isBindBaseNews) {
            barrageAd.clear();
        }
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    public void onPause() {
        // This guard makes repeated onPause calls harmless. Playback is paused only for a selected
        // landscape page outside full screen; the page (DrawWidgetViewImpl) pauses any other.
        if (isResumed) {
            isResumed = false;

            AppLogger.logf(getLogTag(), "onPause mIsPageSelected[%s]", isPageSelected);

            if (isPageSelected && controlWrapper != null && !controlWrapper.isFullScreen() && videoOrientation == 1) {
                controllerPresenter.pause("onPause");
            }

            // 通知弹幕状态变化
            notifyBarrageAdWhenStateChanged("onPause");
        }
    }

    /**
     * Counterpart of onPause: acts only when leaving the paused state, and resumes through the
     * presenter under the same selected, non-full-screen, landscape conditions.
     */
    public void onResume() {
        if (!isResumed) {
            isResumed = true;

            AppLogger.logf(getLogTag(), "onResume mIsPageSelected[%s]", isPageSelected);

            if (isPageSelected && controlWrapper != null && !controlWrapper.isFullScreen() && videoOrientation == 1) {
                controllerPresenter.resume("onResume", false);
            }
            // 通知弹幕状态变化
            notifyBarrageAdWhenStateChanged("onResume");
        }
    }
    /////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 进入过程开始时调用，平移播放器容器并隐藏其它视图
     */
    public void processEnterStart(int videoPlayerContainerTranslationY) {
        // Used when a page transition begins: the title panel's state is set and the landscape
        // player container is offset by the given pixels, while the other views stay hidden until
        // the caller fades them back in.
        if (AppLogger.debugEnabled) {
            AppLogger.logf(getLogTag(), "processEnterStart videoPlayerContainerTranslationY[%d]", videoPlayerContainerTranslationY);
        }

        VisibilityUtils.setState(getTitlePanel(),
                View.VISIBLE, 0.0f, 0.0f, 0.0f);

        getVideoPlayerContainerLandscape().setTranslationY(videoPlayerContainerTranslationY);

        for (View v : otherViews) {
            v.setAlpha(0.0f);
        }
    }

    /**
     * 退出过程开始时调用，隐藏广告和其它视图并停止弹幕
     */
    public void processExitStart() {
        // Tells the presenter first, then hides the ad container, drops pending handler work so
        // nothing posted earlier can reshow views during the exit, and empties the barrage.
        AppLogger.log(getLogTag(), "processExitStart");
        controllerPresenter.onExitStart();
        VisibilityUtils.setState(binding.adViewContainer,
                View.GONE, 1.0f, 0.0f, 0.0f);

        mainHandler.removeCallbacksAndMessages(null);

        ComponentBarrageAdView2 barrageAd = barrageAdView;
        barrageAd.stop();
        barrageAd.clear();

        for (View v : otherViews) {
            v.setAlpha(0.0f);
        }
    }



    /**
     * 竖向全屏播放器点击返回按钮时调用
     *
     */
    void exitFullScreenOnBack(Activity activity) {
        // Only toggles the player's full-screen state; the layout is restored by exitFullScreen
        // once the player reports its normal state.
        final ControlWrapper w = controlWrapper;
        if (w != null) {
            w.toggleFullScreen(activity);
        }
    }

    /**
     * Binds content only; playback starts in onPageSelected. Calling it again for another item
     * replaces the title, covers, avatar, barrage news and presenter state.
     */
    @SuppressLint("SetTextI18n")
    public void bindBaseNews(IBaseNews baseNews, int position) {
        this.position = position;
        this.baseNews = baseNews;

        Integer videoOrientation = baseNews.getVideoOrientation();
        // A null orientation defaults to 1, so news without the value is treated as a landscape
        // video.
        this.videoOrientation = videoOrientation!=null? videoOrientation : 1;

        // Set before the barrage logic so a later notifyBarrageAdWhenStateChanged sees the bound
        // state.
        isBindBaseNews = true;

        if (AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(), "bindBaseNews position[%d], videoOrientation[%d] %s, VThumbUrl:%s, VideoUrl:%s", position, this.videoOrientation, baseNews.getTitle(), baseNews.getVThumbUrl(), baseNews.getVideoUrl());
        }

        // In debug builds the title gets the pager position as a prefix, for example "3_" followed
        // by the title.
        binding.tvTitle.setContent(AppLogger.isDebug() ? (position + "_" + baseNews.getTitle()) : baseNews.getTitle(), 0, 0);
        binding.tvAuthor.setText(baseNews.getAuthor());

        // 视频封面图
        if (this.videoOrientation == 1) {
            // Only one cover ImageView gets the image; the other is cleared, so a recycled view
            // can't show the previous item's cover.
            binding.landscapeVpPanel.setVisibility(View.VISIBLE);
            binding.thumbPortrait.setImageDrawable(null);
            ImageLoader.with(getContext()).load(baseNews.getVThumbUrl()).into(binding.thumbLandscape);
        } else {
            binding.landscapeVpPanel.setVisibility(View.INVISIBLE);
            binding.thumbLandscape.setImageDrawable(null);
            ImageLoader.with(getContext()).load(baseNews.getVThumbUrl()).into(binding.thumbPortrait);
        }

        // 新闻源头头像
        if (!TextUtils.isEmpty(baseNews.getAuthorIconUrl())) {
            // Without an icon URL the avatar is hidden instead of left showing a previous item's
            // image.
            binding.comBoxAvatar.setVisibility(VISIBLE);
            ImageLoader.with(getContext()).load(baseNews.getAuthorIconUrl()).into(binding.comBoxAvatar);
        } else {
            binding.comBoxAvatar.setVisibility(GONE);
        }

        final ComponentBarrageAdView2 barrageAd = barrageAdView;
        // The barrage always receives the news, but it is attached and reset to portrait-layout
        // parameters (3 lanes, no margins, style 1) only for landscape videos.
        barrageAd.bindNews(baseNews); // 绑定新闻数据
        if (this.videoOrientation == 1) {
            barrageAd.setLandscapeScreenMode(false);
            barrageAd.setLaneNum(3);
            barrageAd.setMargins(0, 0, 0, 0);
            barrageAd.setLayoutStyle(1);
            barrageAd.clear();

            // Re-added only when not already a child, so binding again to the same view doesn't
            // reorder it or reset its layout params.
            if (binding.barrageAdsContainer.indexOfChild(barrageAd) == -1) {
                ViewUtils.removeFromParent(barrageAd);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
                if(config.hasTopBar()){
                    // 记得加 顶栏高度(46dp)
                    lp.topMargin = ViewUtils.dp2px(getContext(), 46) + statusBarHeight;
                }else {
                    lp.topMargin = statusBarHeight;
                }
                binding.barrageAdsContainer.addView(barrageAd, lp);
            }

        } else {
            // Portrait videos never show the barrage, so the container is emptied in case a
            // previous landscape item left it there.
            binding.barrageAdsContainer.removeAllViews();
        }

        // The presenter receives the news before reset so its reset works on the new item.
        controllerPresenter.bindNews(baseNews);
        controllerPresenter.reset("bindBaseNews");


    }

    /**
     * Along with presenter clean-up, removes all mainHandler callbacks and messages so none of
     * them run after this view is released.
     */
    public void release() {
        barrageAdView.refresh();

        controllerPresenter.release();

        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public String toString() {
        return "DrawVideoItemControllerView{"
                + Integer.toHexString(hashCode()) + " title=" + ((baseNews != null) ? baseNews.getTitle() : "null")
                + ", mViewPager2Position=" + position + "} "
                + super.toString();
    }

    /**
     * Consumes the back press only while the player is full screen; otherwise false lets the
     * caller handle back normally.
     */
    public boolean onBackPressed() {
        BaseVideoView videoView = videoPlayerView;
        if (videoView != null && videoView.isFullScreen()) {
            AppLogger.log(getLogTag(), "onBackPressed 退出横屏");
            // 退出全屏
            exitFullScreenOnBack((Activity) getContext());
            return true;
        }
        return false;
    }

    /**
     * 竖向 ViewPager2 设置当前选中的 Page item。
     */
    public void onPageSelected(boolean selected, VideoPlayerView videoPlayerView, IBaseNews baseNews, int position, int fromPosition, int toPosition) {
        // Called for both the page gaining and losing selection. The player passed in becomes this
        // view's player, and isEnterVideoPlayer decides whether it is released and restarted or
        // only resumed.
        if (AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(), "pageSelected selected[%b], fromPosition[%d]-->toPosition[%d], isEnterVideoPlayer[%s] %s"
                    , selected, fromPosition, toPosition, videoPlayerView.isEnterVideoPlayer(), baseNews != null ? baseNews.getTitle() : null);
        }

        // Returns before touching any state, so with no news neither videoPlayerView nor
        // isPageSelected changes.
        if (baseNews == null) return;

        // Derived from the news passed in, not the field set by bindBaseNews; it decides whether
        // the barrage controller is added or removed here.
        int videoOrientation = NewsVideoUtils.getVideoOrientation(baseNews, 1);

        this.videoPlayerView = videoPlayerView;
        isPageSelected = selected;

        if (selected) {
            // A player not already entered is released before it gets a new data source below.
            if (!videoPlayerView.isEnterVideoPlayer()) {
                videoPlayerView.release();
            }

            // Detaching is needed before addVideoView adds the player to one of this view's
            // containers.
            PlayStateUtils.detachFromParent(videoPlayerView);
            if (!videoPlayerView.isEnterVideoPlayer()) {
                // The VOD URL is parsed into a play URL and a URL type; both the raw and parsed
                // URLs go to the data source, and the type also ends up in the stats extras.
                VideoUrlBean videoUrlBean = baseNews.getRealVideoUrl();
                String vodUrl = videoUrlBean.getVodUrl();
                VideoUrlInfo info = NewsVideoUtils.parseVideoUrl(vodUrl);
                String playUrl = info.getPlayUrl();

                // Example: a config from of "feed" yields "feed_drawVideo", used in both the
                // player stats extras and the cache stats parameters.
                String from = config.getFrom() + "_drawVideo";
                VideoDataSource builder = VideoDataSource.create().setUrl(playUrl, vodUrl)
                        .setNews(baseNews)
                        .setExtras(new ParamsMap()
                                .put("cpSrc", baseNews.getCpSrc())
                                .put("domainFromUrl", UrlUtils.getDomain(videoUrlBean.getVodUrl()))
                                .put("videoPlayerStatExtraParams",
                                        DataMap.create()
                                                .put("cpSrc", baseNews.getCpSrc())
                                                .put("videoUrlType", info.getUrlType())
                                                .put("from", from)
                                )
                                .put("fromPosition", fromPosition)
                                .put("toPosition", toPosition)
                                .put("adapterPosition", position)
                                .put("pageScene", "drawVideo")
                        );


                // Cache statistics are attached only for "proxyUrl" type URLs, as JSON wrapped
                // between ">" and "<".
                if ("proxyUrl".equals(info.getUrlType())) {
                    builder.setCacheParams(new KeyValueMap<>()
                            .set("videoCacheStatParams",
                                    ">" + JsonUtils.toJson(new KeyValueMap<>()
                                            .put("cpSrc", baseNews.getCpSrc())
                                            .put("from", from))
                                            + "<"
                            )
                    );
                }

                // Setting the data source happens only on the fresh-start path; an already entered
                // player keeps its current source.
                videoPlayerView.setDataSource(builder);
            }

            // 设置视频标题
            videoPlayerView.getTitleView().setTitle(baseNews.getTitle());

            // 图标按钮初始化后，播放器页面要使用的组件
            videoPlayerView.addController("mainControlComponent", this, true, true);

            // 只有横向视频添加弹幕广告组件
            if(videoOrientation == 1) {
                // Must match the removal in the unselected branch, which likewise only runs for
                // landscape news.
                videoPlayerView.addController("compBarrageAd", barrageAdView, true, true);
            }

            videoPlayerView.setNews(baseNews);
            videoPlayerView.getPauseView().setScene("PageSelected");
            videoPlayerView.getCompleteView().setScene("PageSelected").setAutoNext(false).setLandscapeMode(false);
            // Done after the controllers are registered, so the player is attached with this view
            // and the barrage already in its controller.
            addVideoView(videoPlayerView, baseNews);


            if (!videoPlayerView.isEnterVideoPlayer()) {
                // A fresh start also sends the play tracking URL, if the news has one, with
                // "&fake=1" appended.
                videoPlayerView.start();

                VideoUrlBean videoUrlBean = baseNews.getRealVideoUrl();
                if (!TextUtils.isEmpty(videoUrlBean.getPlayTrackingUrl())) {
                    String playTrackingUrl = videoUrlBean.getPlayTrackingUrl() + "&fake=1";
                    UrlReporter.report(playTrackingUrl, new Callback<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            AppLogger.logf(getLogTag(), "给服务端上报视频播放", baseNews.getTitle(), playTrackingUrl, aBoolean);
                        }
                    });
                }
            } else {
                // An already entered player continues from its position instead of restarting.
                videoPlayerView.resume();
            }

            // 5: 播放完成
            final ControlWrapper w = controlWrapper;
            // Uses the bound field, not the local orientation; play state 5 is completed, so a
            // finished video is not resumed.
            if (w != null && w.getPlayState() != 5  && this.videoOrientation == 1) {
                controllerPresenter.resume("PageSelected", false);
            }

            // 尝试启动弹幕
            notifyBarrageAdWhenStateChanged("pageSelected");
            // Stats use the news bound by bindBaseNews, not the parameter.
            StatsReporter.reportPageSelected(this.videoOrientation, config.getFrom(), this.baseNews, null);

        } else {
            // A player that was not entered is released outright; an entered one that is still
            // playing is tagged to resume and to disable the roll ad on its next use.
            if (!videoPlayerView.isEnterVideoPlayer()) {
                videoPlayerView.release();
            } else if (videoPlayerView.isPlaying()) {
                Boolean resumeVideoWhenBackVideoDetail = Boolean.TRUE;
                videoPlayerView.putExtra("resumeVideoWhenBackVideoDetail", resumeVideoWhenBackVideoDetail);
                videoPlayerView.putExtras(new ParamsMap().put("disableRollAd", resumeVideoWhenBackVideoDetail));
            }

            // Detaching and removing this controller ensures that the next selected page's
            // controller is the one the player reports to.
            PlayStateUtils.detachFromParent(videoPlayerView);
            videoPlayerView.removeController("mainControlComponent", this);

            // 只有横向视频添加了弹幕广告组件
            if(videoOrientation == 1) {
                videoPlayerView.removeController("compBarrageAd", barrageAdView);
            }

            videoPlayerView.getPauseView().setScene("pageUnSelected");
            videoPlayerView.getCompleteView().setScene("pageUnSelected").setAutoNext(false).setLandscapeMode(false);

            notifyBarrageAdWhenStateChanged("pageUnSelected");

            // Pauses through the presenter regardless of orientation, after the barrage has
            // already been stopped by the notify call above.
            controllerPresenter.pause("PageUnselected");
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    // region 播放器视图的控制器方法

    @NonNull
    @Override
    public View getView() {
        // The player's controller attaches this whole FrameLayout as the component view.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        if (AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(), "onPlayerStateChanged [%s]", PlayStateUtils.playerStateToString(playerState));
        }

        // 播放器回到普通模式时，退出全屏
        if (playerState == 10) {
            // State 10 is the player returning to normal mode; exitFullScreen is posted so the
            // layout change runs after the current state dispatch has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    exitFullScreen("PlayerStateChanged");
                }
            });
        }

        // Every player state is forwarded, including 10.
        controllerPresenter.onPlayerStateChanged(playerState);

    }

    @Override
    public void onPlayStateChanged(int playState, Map<String, Object> ext) {
        if (AppLogger.debugEnabled) {
            AppLogger.logf(getLogTag(), "onPlayStateChanged [%s], extras:%s", PlayStateUtils.playStateToString(playState), ext);
        }

        // 4: 暂停
        final boolean isPaused = playState == 4;

        // Only landscape videos report pause changes to the presenter.
        if (this.videoOrientation == 1) {
            controllerPresenter.onPlayingChanged(isPaused, null);
        }

        // The portrait time area is shown only while a portrait video is paused, and is GONE for
        // landscape ones.
        if(this.videoOrientation == 2){
            // 竖向新闻
            binding.portraitPlayTimeArea.setVisibility(isPaused ? VISIBLE : INVISIBLE);
        } else {
            binding.portraitPlayTimeArea.setVisibility(View.GONE);
        }

        // Runs before the seek bar and thumbnail updates below.
        controllerPresenter.onPlayStateChanged(playState);

        // 5: 播放完成
        if (playState == 5) {
            // A completed video disables seeking; the check after it re-enables the bar whenever
            // the player says it is playing.
            binding.seekBar.setEnabled(false);
        }
        if (isPlaybackActive()) {
            binding.seekBar.setEnabled(true);
        }

        // -1: 出错, 0: 空闲, 3: 播放中, 4: 暂停
        switch (playState) {
            case -1:
                // The cover shows only when idle; error, playing and paused hide it, and other
                // states leave it as it is.
                binding.thumbLandscape.setVisibility(GONE);
                binding.thumbPortrait.setVisibility(GONE);
                break;
            case 0:
                binding.thumbLandscape.setVisibility(VISIBLE);
                binding.thumbPortrait.setVisibility(VISIBLE);
                break;
            case 3:
                binding.thumbLandscape.setVisibility(GONE);
                binding.thumbPortrait.setVisibility(GONE);
                break;
            case 4:
                binding.thumbLandscape.setVisibility(GONE);
                binding.thumbPortrait.setVisibility(GONE);
                break;
            default:
                break;
        }

        // 1: 准备中
        if(this.videoOrientation == 2) {
            // The loading spinner matching the orientation shows only while preparing (state 1);
            // the other one is always hidden.
            binding.loadingLandscape.setVisibility(GONE);
            binding.loadingPortrait.setVisibility(playState == 1 ? VISIBLE : GONE);
        } else {
            binding.loadingPortrait.setVisibility(GONE);
            binding.loadingLandscape.setVisibility(playState == 1 ? VISIBLE : GONE);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setProgress(int duration, int position) {
        // Skipped while dragging or before a wrapper is bound, since the buffered percentage below
        // needs it.
        if (isSeeking || controlWrapper == null) {
            return;
        }

        String totalTimeStr = DisplayUtils.formatTime(duration);
        String curPlayTimeStr = DisplayUtils.formatTime(position);

        if (AppLogger.debugEnabled) {
            AppLogger.logf(getLogTag(), "setProgress position[%s]/duration[%s] curPlayTimeStr[%s]/totalTimeStr[%s]", position, duration, curPlayTimeStr, totalTimeStr);
        }

        // Both time label pairs are updated so the portrait and landscape panels show the same
        // times.
        binding.tvTotalTime.setTextWithoutLayout(totalTimeStr);
        binding.tvCurPlayTime.setTextWithoutLayout(curPlayTimeStr);
        binding.tvTotalTime2.setTextWithoutLayout(totalTimeStr);
        binding.tvCurPlayTime2.setTextWithoutLayout(curPlayTimeStr);

        if (duration > 0) {
            binding.seekBar.setEnabled(true);
            // Scales position to the bar: at 30000 of 120000 ms with a max of 1000, progress is
            // 250. A zero duration disables the bar instead of dividing by zero.
            int progress = (int) (1.0 * position / duration * binding.seekBar.getMax());
            binding.seekBar.setProgress(progress);
        } else {
            binding.seekBar.setEnabled(false);
        }


        // At 95% or more the secondary bar is filled to max; below that the percentage is
        // multiplied by ten, so 60% sets 600.
        int bufferedPercentage = controlWrapper.getBufferedPercentage();
        if (bufferedPercentage >= 95) {
            // 缓冲接近完成时直接显示为缓冲满
            binding.seekBar.setSecondaryProgress(binding.seekBar.getMax());
        } else {
            binding.seekBar.setSecondaryProgress(bufferedPercentage * 10);
        }
    }

    @Override
    public void onFastForwardChanged(boolean showFastForward, float speed) {
        if (AppLogger.debugEnabled) {
            AppLogger.logf(getLogTag(), "onFastForwardChanged[%s], speed:%.2f", showFastForward, speed);
        }

        // Full screen uses the player's own fast-forward overlay; in the feed the same view is
        // moved into fastForwardContainer.
        if (videoPlayerView != null) {
            FastForwardView fv = videoPlayerView.getFastForwardView();
            if (videoPlayerView.isFullScreen()) {
                if (showFastForward) {
                    videoPlayerView.showFastForwardView();
                } else {
                    videoPlayerView.hideFastForwardView();
                }
            } else {
                if (showFastForward) {
                    // The view is detached and the container emptied first, so the container holds
                    // exactly this one child and addView can't fail on an existing parent.
                    ViewUtils.removeFromParent(fv);
                    ViewUtils.removeAllViews(binding.fastForwardContainer);
                    binding.fastForwardContainer.addView(fv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    binding.fastForwardContainer.setVisibility(VISIBLE);
                    fv.setVisibility(VISIBLE);
                } else {
                    // Hiding also detaches the view, so the player can place it elsewhere later.
                    binding.fastForwardContainer.setVisibility(GONE);
                    ViewUtils.removeFromParent(fv);
                    fv.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onControlComponentMessage(String message, Map<String, Object> extras) {
        if (AppLogger.debugEnabled) {
            AppLogger.logf(getLogTag(), "onControlComponentMessage message[%s] extra[%s]", message, extras);
        }

        // A replay click resumes through the presenter only outside full screen.
        if ("click_replay".equals(message)) {
            final ControlWrapper w = controlWrapper;
            if (w != null && !w.isFullScreen()) {
                controllerPresenter.resume("replay", true);
            }
        }
    }
    // endregion

    public String getLogTag() {
        // Example: hash code 1a2b with position 3 gives "VideoControllerView@1a2b-3".
        return "VideoControllerView"
                + "@" + Integer.toHexString(hashCode())
                + "-" + position;
    }

    public View getTitlePanel() {
        return binding.titlePanel;
    }

    public CardView getAdViewContainer() {
        return binding.adViewContainer;
    }

    public FrameLayout getVideoPlayerContainerLandscape() {
        return binding.videoPlayerContainerLandscape;
    }

    public void unbindBaseNews() {
        // The position and orientation are copied before the reset below, so the log and the
        // barrage clean-up use the values of the news being unbound.
        ComponentBarrageAdView2 barrageAd = barrageAdView;
        int position = this.position;
        int videoOrientation = this.videoOrientation;
        if (AppLogger.isDebug()) {
            String title = (baseNews != null) ? baseNews.getTitle() : "baseNewsIsNull";
            AppLogger.logf(getLogTag(), "unbindBaseNews position[%d], videoOrientation[%d] %s", position, videoOrientation, title);
        }

        // Back to the unbound defaults, so notifyBarrageAdWhenStateChanged will stop and clear the
        // barrage until the next bind.
        this.position = -1;
        this.baseNews = null;
        this.videoOrientation = 1;
        isBindBaseNews = false;

        binding.thumbLandscape.setImageDrawable(null);
        binding.thumbPortrait.setImageDrawable(null);
        binding.comBoxAvatar.setImageDrawable(null);

        // Pending loads are cancelled as well, so a late image from the old news can't land in a
        // recycled view.
        ImageLoader.with(getContext()).clear(binding.thumbLandscape);
        ImageLoader.with(getContext()).clear(binding.thumbPortrait);
        ImageLoader.with(getContext()).clear(binding.comBoxAvatar);

        // Uses the pre-reset orientation: only landscape items had the barrage attached.
        if (videoOrientation == 1) {
            binding.barrageAdsContainer.removeAllViews();
            barrageAd.clear();
        }

        // Reset comes last, after this view's own state is already cleared.
        controllerPresenter.reset("unbindBaseNews");
    }

    @Override
    public void onClick(View v) {
        AppLogger.logf(getLogTag(), "onClick v[%s]", v);
        // The full-screen click is reported to stats after enterFullScreen, even when that call
        // returned early.
        if (v == binding.btnFullScreen) {
            if (AppLogger.isDebug()) {
                AppLogger.log(getLogTag(), "点击全屏");
            }
            enterFullScreen();
            StatsReporter.reportFullScreenClick(videoOrientation, config.getFrom(), baseNews, null);
        } else if (binding.btnRelated == v) {
            // The callback is optional; the click is still reported to stats without one.
            if (drawItemCallback != null) {
                drawItemCallback.onRelatedClick(baseNews);
            }
            StatsReporter.reportRelatedClick(videoOrientation, config.getFrom(), baseNews, null);
        } else if (v == this) {
            // A tap on the view itself toggles the control UI, if a wrapper is bound.
            if (controlWrapper != null) {
                controlWrapper.toggleShowState();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(), "onProgressChanged progress:%s, fromUser:%s", progress, fromUser);
        }

        // Programmatic updates from setProgress are ignored; only user drags update the time
        // labels here.
        if (!fromUser) {
            return;
        }

        final ControlWrapper w = controlWrapper;
        if (w != null) {
            // Example: duration 60000 ms, progress 250 of max 1000 gives 15000 ms for the current
            // time labels.
            String str = DisplayUtils.formatTime((int) (long) ((float) (w.getDuration() * progress) / binding.seekBar.getMax()));
            binding.tvCurPlayTime.setTextWithoutLayout(str);
            binding.tvCurPlayTime2.setTextWithoutLayout(str);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        AppLogger.log(getLogTag(), "onStartTrackingTouch");

        // Set before stopping progress so setProgress ignores any tick that is still in flight.
        isSeeking = true;

        final ControlWrapper w = controlWrapper;
        if (w != null) {
            // Progress updates and the control fade-out pause for the duration of the drag;
            // onStopTrackingTouch restarts both.
            w.stopProgress();
            w.stopFadeOut(getLogTag() + "onStartTrackingTouch");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no wrapper, isSeeking stays true, so setProgress keeps returning early.
        final ControlWrapper w = controlWrapper;
        if(w == null){
            return;
        }
        long duration = w.getDuration();
        int progress = seekBar.getProgress();
        int seekBarMax = this.binding.seekBar.getMax();
        // Example: progress 500 with max 1000 over a 60000 ms duration seeks to 30000 ms.
        long pos = (long) ((float) (progress * duration) / seekBarMax);

        if(AppLogger.isDebug()) {
            AppLogger.logf(getLogTag(), "onStopTrackingTouch 播放位置从%d拖到%d seekBarProgress[%d], seekBarMax[%s]", duration, pos, progress, seekBarMax);
        }

        w.seekTo(pos);
        // Cleared after the seek is issued, so progress updates resume from the new position.
        isSeeking = false;

        w.startProgress();
        w.startFadeOut(getLogTag() + "_onStopTrackingTouch");

        // 4: 暂停
        if (w.getPlayState() == 4) {
            // Play state 4 is paused; seeking while paused also resumes playback.
            w.resume();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Ends any long-press fast forward when the finger lifts or the gesture is cancelled, then
        // continues normal touch handling.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            final ControlWrapper w = controlWrapper;
            if (w != null) {
                w.stopLongPress();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void bindControlWrapper(@NonNull ControlWrapper controlWrapper) {
        // Called by the player when this component is attached; every other method that reads the
        // wrapper checks it for null before this has run.
        this.controlWrapper = controlWrapper;
    }

    public ControlWrapper getControlWrapper() {
        return controlWrapper;
    }

    public boolean isFullScreenAllowed() {
        // Always true; nothing shown in this view reads it.
        return true;
    }

    /**
     * Receives related-button clicks from onClick; null means no one is notified.
     */
    private DrawItemCallback drawItemCallback;


    public void setDrawItemCallback(DrawItemCallback drawItemCallback) {
        this.drawItemCallback = drawItemCallback;
    }

    /**
     * Returns the list itself, so changes made by callers affect which views the process methods
     * fade.
     */
    public List<View> getOtherViews() {
        return otherViews;
    }

    /**
     * Returns the same titlePanel view as getTitlePanel.
     */
    public View getTitleView() {
        return binding.titlePanel;
    }
}
