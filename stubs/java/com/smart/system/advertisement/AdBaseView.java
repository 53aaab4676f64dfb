package com.smart.system.advertisement;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's ready-made ad view.
 */
public class AdBaseView extends FrameLayout {
    private boolean showedOnScreen;

    public AdBaseView(Context context) {
        super(context);
    }

    public void setShowedOnScreen(boolean showedOnScreen) {
        this.showedOnScreen = showedOnScreen;
    }

    public void destroy() {
        removeAllViews();
    }
}
