/*
 * Shows the Baidu novel reader as a card, building it on the first resume. loadNovel sets up the
 * novel SDK if it reports not yet initialized, then creates a CPUNovelAd with the app key and a
 * custom user id and adds its view at full size. The SDK callbacks only log. Touch dispatch stops
 * the parent from taking over gestures that start near the top of the card.
 */
package com.smart.system.infostream.newscard.view;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import b4.AdParamUtils;
import b4.AdSdkConfig;
import b4.CustomUserIds;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.NovelSDKConfig;
import com.baidu.searchbox.novelinterface.NovelTraceApi;
import com.baidu.searchbox.novelinterface.NovelTraceDelegate;
import com.smart.system.commonlib.ContextUtils;
import com.smart.system.infostream.entity.MultiChannel;

import e4.AppLogger;

import l5.NewsCardConfig;

public class CpuNovelCardView extends AbsNewsCardView {
    private View novelView;
    public CpuNovelCardView(Context context, MultiChannel multiChannel, NewsCardConfig newsCardParams) {
        super(context, multiChannel, newsCardParams);
    }

    private void loadNovel() {
        final boolean isInit = NovelSDKConfig.isInitNovelSDK();
        AppLogger.debug("CpuNovelCardView", "CpuNovelCardView initNovelSDK:" + isInit);

        // attachBaseContext takes an Application, so the application context is cast; this setup
        // is skipped when isInitNovelSDK reports true.
        if (!isInit) {
            NovelSDKConfig.attachBaseContext((Application)getContext().getApplicationContext(),
                    AdSdkConfig.getInstance().getAppKey(), ContextUtils.getDeviceKey(getContext()));
        }

        NovelTraceApi.setTraceDelegate(new NovelTraceDelegate() {});
        CPUWebAdRequestParam params = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(CustomUserIds.getUserId(getContext()))
                .addExtra("locknews", AdParamUtils.getLockNewsValue())
                .build();
        com.baidu.mobads.sdk.api.CPUNovelAd novel = new com.baidu.mobads.sdk.api.CPUNovelAd(getContext(), AdSdkConfig.getInstance().getAppKey(),
                params, new com.baidu.mobads.sdk.api.CPUNovelAd.CpuNovelListener() {
            @Override
            public void onAdClick() {
                AppLogger.info("CpuNovelCardView", "onAdClick: ");
            }

            @Override
            public void onAdImpression() {
                AppLogger.info("CpuNovelCardView", "onAdImpression: ");
            }

            @Override
            public void onReadTime(long luodiyetimes) {
                AppLogger.info("CpuNovelCardView", "onReadTime:  = " + luodiyetimes);
            }
        });

        // If the SDK returns no view, nothing is added and novelView stays null, so the next
        // resume calls loadNovel again.
        novelView = novel.getNovelView();
        if (novelView != null) {
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(novelView, layoutParams);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //查看小说，滑动时，事件被上级view截取，导致不能滑动。
        if(MotionEvent.ACTION_DOWN == ev.getAction() && ev.getY() < 300) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCardResume() {
        super.onCardResume();
        // Builds the reader lazily on resume; once a view exists, later resumes add nothing.
        if (novelView == null) {
            loadNovel();
        }
    }
}
