/*
 * Floating ball that shows either a Lottie animation loaded from a URL or an image loaded by
 * Glide, both taken from its WidgetInfo. The content is filled at construction and again on
 * refreshContent. fillBall prefers the animation URL over the image URL and skips reloading a URL
 * that is already shown. The visibility hook from the base class plays the animation while the
 * ball is user-visible and cancels it otherwise. Taps on the close button go to the listener.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import android.text.TextUtils;

import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.smart.app.jijia.xin.todayNews.databinding.FloatBallViewBinding;

import report.ErrorLogger;

import util.LogUtil;

import widget.WidgetInfo;

public class CommonBallView extends BaseBallView implements View.OnClickListener {
    private FloatBallViewBinding binding;
    private String animationUrl;
    private String imageUrl;
    /**
     * Animation load failures go to the error logger under this view's log tag.
     */
    private LottieListener<Throwable> animationFailureListener = new LottieListener<Throwable>() {
        @Override
        public void onResult(Throwable result) {
            ErrorLogger.logError(logTag, "animationView.onResult", result);
        }
    };

    public CommonBallView(@NonNull Context context, WidgetInfo ballBean) {
        super(context, ballBean);

        // The layout is inflated with this view as its parent, so its child views live directly
        // inside the ball.
        binding = FloatBallViewBinding.inflate(LayoutInflater.from(context), this);
        binding.btnClose.setOnClickListener(this);

        binding.animationView.setFailureListener(animationFailureListener);

        fillBall(ballBean);
    }

    @Override
    public void refreshContent() {
        super.refreshContent();
        fillBall(getBallBean());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnClose) {
            if (listener != null) listener.onCloseClick();
        }
    }

    /**
     * When both URLs are blank nothing changes and the previous content stays. Each URL is
     * compared only with the last URL of its own kind, and a match returns early without
     * reloading; showing one kind forgets the other's last URL, as its view is then hidden.
     */
    public void fillBall(WidgetInfo ballBean) {
        String animUrl = ballBean.getAnimUrl();
        String imgUrl = ballBean.getImageUrl();
        if (!TextUtils.isEmpty(animUrl)) {
            if (animUrl.equals(animationUrl)) {
                LogUtil.debug(logTag, "fillBall 相同 mAnimUrl");
                return;
            }
            animationUrl = animUrl;
            imageUrl = null;
            binding.animationView.setVisibility(View.VISIBLE);
            binding.animationView.setAnimationFromUrl(animUrl);
            binding.image.setVisibility(View.GONE);

            // A newly loaded animation starts at once only if the ball is already user-visible;
            // otherwise setUserVisible starts it when the ball becomes visible.
            if (isUserVisible()) {
                binding.animationView.playAnimation();
            }
        } else if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.equals(imageUrl)) {
                LogUtil.debug(logTag, "fillBall 相同 mImageUrl");
                return;
            }
            imageUrl = imgUrl;
            animationUrl = null;
            binding.image.setVisibility(View.VISIBLE);
            binding.animationView.setVisibility(View.GONE);

            Glide.with(getContext()).load(imgUrl).into(binding.image);
        }
    }

    @Override
    public void setUserVisible(boolean visible) {
        super.setUserVisible(visible);
        // Playback is started or cancelled only while the animation view is the one shown; a ball
        // showing an image ignores visibility changes.
        if (isShown(binding.animationView)) {
            if (visible) {
                binding.animationView.playAnimation();
            } else {
                binding.animationView.cancelAnimation();
            }
        }
    }

    /**
     * Reads only this view's own visibility flag and not its ancestors', unlike View.isShown.
     */
    private boolean isShown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setBtnCloseVisible(boolean visible) {
        binding.btnClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
