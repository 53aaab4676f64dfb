/*
 * A pill-shaped, half-transparent black badge that inflates a layout holding a Lottie animation
 * and plays it only while the view is visible and attached to a window. Attaching, detaching and
 * each setVisibility call check that state again. Hiding or removing the badge therefore cancels
 * the animation, and showing it again restarts it.
 */
package com.smart.system.infostream.module.draw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.commonlib.UiUtils;
import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.R;

public class FastForwardView extends LinearLayout {
    private LottieAnimationView animationView;


    public FastForwardView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = UiUtils.dp2px(context, 10);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.smart_info_vp_fast_forward_view, this);
        // An ARGB colour with half alpha and the largest corner radius give a semi-transparent
        // black background with fully rounded ends.
        DrawableCreater.with(context)
                .setSolidColor(0x80000000)
                .setCornerRadius(Integer.MAX_VALUE)
                .applyTo(this);
        animationView = findViewById(R.id.fastForwardAnimationView);
    }

    private void updateAnimationState() {
        // Only this view's own visibility is checked, not that of its parents.
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            animationView.playAnimation();
        } else {
            animationView.cancelAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimationState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimationState();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimationState();
    }
}
