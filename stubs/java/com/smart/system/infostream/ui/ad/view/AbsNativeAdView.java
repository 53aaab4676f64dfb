package com.smart.system.infostream.ui.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's native ad views.
 */
public abstract class AbsNativeAdView extends FrameLayout {

    /** Removal is told under two names; each hands on to the other's override. */
    public interface AdViewEventListener {
        void onAdClick();

        default void onRemoved() {
        }

        default void onAdRemoved() {
            onRemoved();
        }
    }

    protected AdViewEventListener adViewEventListener;

    public AbsNativeAdView(Context context) {
        super(context);
    }

    public void setAdViewEventListener(AdViewEventListener listener) {
        adViewEventListener = listener;
    }
}
