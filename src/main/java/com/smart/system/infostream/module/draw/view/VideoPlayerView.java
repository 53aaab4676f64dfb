/*
 * A VideoView that builds its StandardVideoController in the constructor and keeps handles to the
 * controller's components, so callers can set news, ad parameters and event listeners on them.
 * Further components can be attached under string keys, and a later component replaces an earlier
 * one under the same key. A FastForwardView, created on first use, is put into the player
 * container on demand and removed when hidden. For player event -1 it checks connectivity on the
 * main thread and shows a network error toast only when there is no connection.
 */
package com.smart.system.infostream.module.draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.HandlerUtils;
import com.smart.system.commonlib.NetworkMonitorManager;
import com.smart.system.commonlib.UiUtils;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.helper.ComponentCompleteView2;
import com.smart.system.infostream.module.draw.helper.ComponentPauseView2;
import com.smart.system.infostream.ui.videoDetail.view.ComponentVodControlView;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.videocontroller.StandardVideoController;
import com.smart.system.videoplayer.videocontroller.component.ErrorView;
import com.smart.system.videoplayer.videocontroller.component.GestureView;
import com.smart.system.videoplayer.videocontroller.component.PrepareView;
import com.smart.system.videoplayer.videocontroller.component.TitleView;
import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;
import com.smart.system.videoplayer.videoplayer.player.VideoView;

import java.util.HashMap;
import java.util.Map;

import ui.CustomEventDispatcher;

import drawwidget.BarrageAdParams;

public class VideoPlayerView extends VideoView {
    private final TitleView titleView;
    private final PrepareView prepareView;
    private ComponentPauseView2 pauseView;
    private ComponentCompleteView2 completeView;
    private FastForwardView fastForwardView;

    /**
     * Maps a caller key to the component currently attached under it, so addController can detach
     * the previous one first.
     */
    private final HashMap<String, ControlComponent> controllerMap = new HashMap<>();
    private final StandardVideoController standardVideoController;
    private final ComponentVodControlView vodControlView;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isEnterVideoPlayer = false;

    public VideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Components are added in this order: gesture, ComponentVodControlView, error, prepare,
        // pause and complete.
        StandardVideoController controller = new StandardVideoController(context);

        // 滑动控制
        GestureView gestureView = new GestureView(context);
        controller.addControlComponent(gestureView);

        this.vodControlView = new ComponentVodControlView(context);

        controller.addControlComponent(vodControlView);
        controller.addControlComponent(new ErrorView(context));

        this.prepareView = new PrepareView(context);
        this.prepareView.initDefaults();
        controller.addControlComponent(this.prepareView);

        this.pauseView = new ComponentPauseView2(context);
        this.pauseView.setViewExpectedIndex(101);
        controller.addControlComponent(this.pauseView);

        this.completeView = new ComponentCompleteView2(context);
        this.completeView.setViewExpectedIndex(102);
        controller.addControlComponent(completeView);

        // The title view is built here but not added to the controller; callers reach it through
        // getTitleView.
        titleView = new TitleView(context);

        setVideoController(controller);
        standardVideoController = controller;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setControllersVisible(boolean visible, ControlComponent ...controllers){
        standardVideoController.setComponentsVisible(visible, controllers);
    }

    public void setIsEnterVideoPlayer(boolean enter) {
        this.isEnterVideoPlayer = enter;
    }

    public boolean isEnterVideoPlayer() {
        return isEnterVideoPlayer;
    }

    public void removeControllers(ControlComponent ...controllers){
        standardVideoController.removeControlComponents(controllers);
    }

    public ComponentCompleteView2 getCompleteView() {
        return completeView;
    }

    public ComponentPauseView2 getPauseView() {
        return pauseView;
    }

    public PrepareView getPrepareView() {
        return prepareView;
    }

    public StandardVideoController getStandardVideoController() {
        return standardVideoController;
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public ComponentVodControlView getVodControlView() {
        return vodControlView;
    }

    @Override
    protected void onPlayerEvent(int what, Map<String, Object> extra) {
        super.onPlayerEvent(what, extra);
        if (what == -1) {
            // The check is posted to the main handler, so the network check and the toast run on
            // the main thread.
            HandlerUtils.getMainHandler().post(this::showNetworkErrorToast);
        }
    }

    private void showNetworkErrorToast() {
        // The toast appears only when the device reports no network connection; in every other
        // case this event shows nothing.
        if (!NetworkMonitorManager.isNetworkConnected(getContext())) {
            SmartAbsVideoView.showToast(getContext(), "网络错误");
        }
    }

    public void showFastForwardView() {
        FastForwardView fastForwardView = getFastForwardView();
        // Detaching it from any earlier parent first lets the same instance be added again, since
        // a view that still has a parent cannot be added to another.
        UiUtils.removeFromParent(fastForwardView);
        // The view is centred horizontally, 20dp below the top of the player container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = UiUtils.dp2px(getContext(), 20);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        getPlayerContainer().addView(fastForwardView, lp);
        // Becoming visible while attached starts the badge's animation through
        // FastForwardView.setVisibility.
        fastForwardView.setVisibility(VISIBLE);
    }

    public void setNews(IBaseNews newsBean) {
        // The same news goes to both the complete and pause views.
        completeView.setNews(newsBean);
        this.pauseView.setNews(newsBean);
    }

    public void removeController(String key, ControlComponent controller) {
        controllerMap.remove(key);
        standardVideoController.removeControlComponent(controller);
    }

    public void hideFastForwardView() {
        FastForwardView fastForwardView = getFastForwardView();
        UiUtils.removeFromParent(fastForwardView);
        // Setting GONE after removal also cancels the badge's animation; the instance is kept for
        // the next show.
        fastForwardView.setVisibility(GONE);
    }

    public void addController(String key, ControlComponent controller, boolean add, boolean immediately) {
        // A component already stored under the key is removed from the controller before the new
        // one takes its place in the map, so each key has at most one attached component. The add
        // and immediately flags are passed straight to attachControlComponent.
        ControlComponent oldController = controllerMap.get(key);
        if (oldController != null) {
            standardVideoController.removeControlComponent(oldController);
        }
        controllerMap.put(key, controller);
        standardVideoController.attachControlComponent(controller, add, immediately);
    }

    @NonNull
    public FastForwardView getFastForwardView() {
        // Created once per player and reused by later show and hide calls.
        if (fastForwardView == null) {
            fastForwardView = new FastForwardView(getContext());
        }
        return fastForwardView;
    }

    public void setDrawWidgetConfigBean(BarrageAdParams barrageAdParams) {
        // The pause and complete views both get the ad position and scene from the same params.
        this.pauseView.setAdPositionId(barrageAdParams.getAdPosId()).setSceneId(barrageAdParams.getSceneId());
        this.completeView.setAdPosId(barrageAdParams.getAdPosId()).setSceneId(barrageAdParams.getSceneId());
    }

    public void setOnCustomEventListener(CustomEventDispatcher customEventDispatcher) {
        // Only ComponentVodControlView and the complete view receive the dispatcher; the pause
        // view does not.
        this.vodControlView.setOnCustomEventListener(customEventDispatcher);
        this.completeView.setOnCustomEventListener(customEventDispatcher);
    }
}
