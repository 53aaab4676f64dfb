package com.smart.system.commonlib.module.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.commonlib.HandlerUtils;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's feed-ad loader. It has no fill: each load logs its key and ad position
 * and answers, on the main thread, with no ad views and no ad data.
 */
public class FeedAdWrapper {

    public static class AdLoadListener {
        public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
        }

        public void onAdViewRemoved(AdBaseView adView) {
        }
    }

    public static class AdCallback extends AdLoadListener {
    }

    public static void loadAdWithPosition(Context context, String tag, String positionId, AdPosition adPosition, AdLoadListener listener) {
        Log.i("FeedAdWrapper", "no fill " + tag + " at " + positionId);
        HandlerUtils.getMainHandler().post(() -> listener.onAdLoaded(Collections.emptyList(), Collections.emptyList()));
    }

    public static void loadAd(Context context, String tag, String positionId, AdPosition adPosition, AdCallback callback) {
        loadAdWithPosition(context, tag, positionId, adPosition, callback);
    }

    /** A placeholder that shows the tip where an ad would be, for debug builds. */
    public static AdBaseView createTipAdView(Context context, String tip, int width, int height) {
        AdBaseView view = new AdBaseView(context);
        TextView text = new TextView(context);
        text.setText(tip);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        view.addView(text, width, height);
        return view;
    }

    public static AdBaseView createDebugAdView(Context context, String tip, int width, int height) {
        return createTipAdView(context, tip, width, height);
    }
}
