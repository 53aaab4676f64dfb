/*
 * A process-wide singleton that tracks which view holder currently owns a Lottie click hint and
 * hides it only when asked by that same holder id. handleTips hides the hint, and when asked to
 * stop the animation it also stores the current alive-day count in preferences. Both hide paths do
 * nothing when the info-stream settings are disabled. The attach-state callbacks only log whether
 * the animation is running.
 */
package com.smart.system.infostream.newscard;

import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.infostream.InfoStreamEnv;

import logging.AppLogger;

import utils.ViewUtils;

import prefs.PreferenceHelper;

public class ClickableTipsUtils implements View.OnAttachStateChangeListener {

    private static String tag = "ClickableTipsUtils";
    private @Nullable
    LottieAnimationView tipsView;
    /**
     * -1 is the starting value and is restored after hiding, so later calls with the old id no
     * longer match.
     */
    private int viewHolderId = -1;
    private int lastAliveDays = -1;
    private static ClickableTipsUtils INSTANCE = new ClickableTipsUtils();

    private ClickableTipsUtils() {}

    private void saveLastAliveDays(int days) {
        // Kept in memory and written to preferences under "clickable_tips_last_alive_days".
        lastAliveDays = days;
        PreferenceHelper.getInstance().putInt(InfoStreamEnv.getContext(), "clickable_tips_last_alive_days", days);
    }

    /**
     * 处理提示的隐藏
     *
     * @param hideAnimator 是否停止动画并记录存活天数
     */
    public void handleTips(int viewHolderId, boolean hideAnimator) {
        if (!InfoStreamEnv.getSettings().isEnabled()) {
            return;
        }
        AppLogger.log(tag, "handleTips viewHolderId:" + viewHolderId + ", mViewHolderId:" + this.viewHolderId);
        if (this.viewHolderId == viewHolderId) {
            // hideTipsView resets the id only when a tip view exists; the reset below clears it in
            // every case, so the holder loses ownership even with no view.
            hideTipsView(viewHolderId, hideAnimator); // 隐藏
            if (hideAnimator) {
                // 存活天数
                saveLastAliveDays(InfoStreamEnv.getAliveInfo().getAliveDays());
            }
            this.viewHolderId = -1;
        }
    }

    /**
     * 隐藏点击提示
     */
    public void hideTipsView(int viewHolderId, boolean stopAnimation) {
        if (!InfoStreamEnv.getSettings().isEnabled()) {
            return;
        }
        AppLogger.log(tag, "hideClickableTipsView viewHolderId:" + viewHolderId + ", mViewHolderId:" + this.viewHolderId);
        if (this.viewHolderId == viewHolderId) {
            if (tipsView != null) {
                // 停止动画
                if (stopAnimation) {
                    // Without stopAnimation the view is detached but its animation keeps its
                    // state.
                    tipsView.cancelAnimation();
                }
                ViewUtils.removeFromParent(tipsView);
                this.viewHolderId = -1;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (tipsView != null) {
            boolean running = tipsView.isAnimating();
            AppLogger.log(tag, "onViewAttachedToWindow isAnimating:" + running);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (tipsView != null) {
            boolean running = tipsView.isAnimating();
            AppLogger.log(tag, "onViewDetachedFromWindow isAnimating:" + running);
        }
    }

    public static ClickableTipsUtils getInstance(){
        return INSTANCE;
    }
}
