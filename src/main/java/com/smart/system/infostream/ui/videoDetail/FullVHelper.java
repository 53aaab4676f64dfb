/*
 * Lays a full-size FullVLayerView over the given parent frame and moves the detail page in and out
 * of that layer mode around a shared DetailPageVideoView. Entering sets light-on-dark system bars
 * and turns off the activity's swipe, and exiting restores dark-on-white bars and turns swipe back
 * on. Exit is reached from the layer's close button or from back presses, and destroy releases the
 * layer when the page ends.
 */
package com.smart.system.infostream.ui.videoDetail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.system.commonlib.r_2;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.data.config.FullscreenVideoConfigBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

public class FullVHelper implements View.OnClickListener {

    static final String TAG = "FullVHelper";
    private final FullVLayerView mLayerView;
    private final DetailPageVideoView mVideoView;
    private final CustomDetailActivity mActivity;

    public FullVHelper(CustomDetailActivity activity,
                       CustomDetailActivityIntentParams intentParams,
                       FrameLayout parentView, DetailPageVideoView detailPageVideoView) {
        mActivity = activity;
        mVideoView = detailPageVideoView;
        // Each ad position id takes the intent's value when it is non-empty and otherwise falls
        // back to the fullscreen config, so an empty intent id yields the config id.
        FullscreenVideoConfigBean fullscreenVideoBizBean = InfoStreamManager.getConfig().getFullscreenVideoConfigBean();
        String passBottomPositionId = "";
        if(!TextUtils.isEmpty(intentParams.getFullBottomAdId())) {
            passBottomPositionId = intentParams.getFullBottomAdId();
        }else {
            passBottomPositionId = fullscreenVideoBizBean.getBottomAdId();
        }

        String passBarragePositionId = "";
        if(!TextUtils.isEmpty(intentParams.getBarrageAdId())) {
            passBarragePositionId = intentParams.getBarrageAdId();
        }else {
            passBarragePositionId = fullscreenVideoBizBean.getBarrageAdId();
        }
        mLayerView = new FullVLayerView(activity, passBottomPositionId,passBarragePositionId,fullscreenVideoBizBean);
        FrameLayout.LayoutParams fullVLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        r_2.a(parentView, mLayerView, fullVLp, 2);
        // The close button uses the same exit path as back presses, so the bars and swipe are
        // restored either way.
        mLayerView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExitFullVMode();
            }
        });
    }

    /**
     * Only the layer is released here, and the video view is left as it is.
     */
    public void destroy() {
        DebugLogUtil.d(TAG, "destroy");
        mLayerView.destroy();
    }

    @Override
    public void onClick(View v) {

    }

    public void handleEnterFullVMode(InfoStreamNewsBean infoNewsBean) {
        final DetailPageVideoView videoView = mVideoView;
        final FullVLayerView layerView = mLayerView;
        // When the layer is already showing, a repeat call does nothing, so the bar styling and
        // the swipe change are applied once per entry.
        if (!layerView.isShowing()) {
            ImmersionBar.with(mActivity)
                    .statusBarDarkFont(false)
                    .navigationBarColorInt(Color.BLACK)
                    .init();
            mActivity.setSwipeEnable(false);
            layerView.handleEnter(infoNewsBean, videoView);
        }
    }

    /**
     * Returns false only when the layer is hidden, which lets the caller handle back itself.
     * During an enter or exit animation it returns true without acting, which consumes the event
     * and avoids starting a second exit.
     */
    public boolean handleExitFullVMode() {
        if (!mLayerView.isShowing()) {
            return false;
        }
        if (mLayerView.isEnterOrExitAnimRunning()) {
            return true;
        }
        ImmersionBar.with(mActivity)
                .statusBarDarkFont(true)
                .navigationBarColorInt(Color.WHITE)
                .init();
        mLayerView.handleExit();
        mActivity.setSwipeEnable(true);
        return true;
    }

    public boolean isShowing() {
        return mLayerView.isShowing();
    }

    /**
     * Landscape full screen is undone first, then the layer. For example, with the layer showing
     * and the video not full screen, the layer exits and true is returned.
     */
    public boolean onBackPressed() {
        if(mVideoView.isFullScreen()){
            DebugLogUtil.d(TAG, "onBackPressed 退出横屏");
            mLayerView.toggleFullScreen(mActivity);
            return true;
        }
        if (handleExitFullVMode()) {
            DebugLogUtil.d(TAG, "onBackPressed 退出全屏");
            return true;
        }

        return false;
    }

    public void setLifecycleStateChanged(Lifecycle.Event event) {
        mLayerView.setLifecycleStateChanged(event);
    }
}
