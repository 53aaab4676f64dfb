/*
 * Wraps one ToBid (WindMill SDK) native ad so the app's generic ad layer can show it, report it
 * and track its downloads. initAdData must run first: it copies text, images, video size and
 * compliance data into the base fields, picks a display style, and returns whether a style was
 * found. registerViewForInteraction then goes through bindAdData, which stores the host views and
 * binder, attaches exposure, click, video, download and dislike listeners, and calls
 * connectAdToView with this object as the render. createView and renderAdView then use the
 * rootView, viewBinder, click lists and dislikeView stored during binding. onDestory and the
 * dislike callback destroy the SDK ad and drop the context, binder and listener.
 */
package com.smart.system.advertisement.toBid.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdConfigWrapper;
import com.smart.system.advertisement.AdEcpmRecorder;
import com.smart.system.advertisement.AdRuntimeCache;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdConfigHelper;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.debug.DebugLog;
import com.smart.system.advertisement.stats.AdStatsReporter;
import com.smart.system.advertisement.toBid.ToBidAdManager;
import com.smart.system.commonlib.CollectionUtils;
import com.smart.system.commonlib.ViewUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMImage;
import com.windmill.sdk.natives.WMNativeAdContainer;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRender;
import com.windmill.sdk.natives.WMViewBinder;

import java.util.ArrayList;
import java.util.List;

public class ToBidDrawNativeData extends AdBaseData<WMNativeAdData> implements WMNativeAdRender<WMNativeAdData> {


    /**
     * Host layout passed to registerViewForInteraction; it stays null until bindAdData runs, and
     * createView returns it as is.
     */
    private ViewGroup rootView;

    /**
     * Download state reported through getDownloadStatus; starts at 1 and is overwritten only by
     * the download listener, which is attached only for interaction type 1.
     */
    private int downloadStatus = 1;

    /**
     * Download percentage for getDownloadProgress: set by the helper while active or paused, 0
     * after a failure and 100 after finish or install.
     */
    private int downloadProgress;
    /**
     * Child views looked up in findViewById by the binder's ids; each stays null when its id is 0.
     * dislikeView is later passed to bindViewForInteraction.
     */
    private View dislikeView;
    private View titleView;
    private View descriptionView;
    private ImageView mainImageView;
    private View callToActionView;

    /**
     * Context, binder and event listener shared by initAdData, bindAdData and renderAdView;
     * onDestory and destoryAddWhenScreenFailed set all three to null.
     */
    private Context context;
    private JJAdNativeBaseViewBinder viewBinder;
    private JJAdManager.AdEventListener adListener;

    /**
     * Click and creative view lists kept from bindAdData so renderAdView can hand them to the SDK
     * afterwards.
     */
    private List<View> clickViews;
    private List<View> creativeViews;
    /**
     * SDK container made in initAdData; it becomes the base class's third-party container, is the
     * view passed to connectAdToView, and is the view the dislike callback removes from its
     * parent.
     */
    WMNativeAdContainer adContainer;
    /**
     * exposed turns true on the first exposure callback. videoAutoPaused records that video
     * playback was paused because it began before that callback.
     */
    boolean exposed = false;
    boolean videoAutoPaused = false;

    @Override
    public void closeAd() {
        // Runs the base close, then the base destroy, then destroys the SDK ad if one is set.
        super.closeAd();
        super.onDestory();
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
    }

    @Override
    public View createView(Context context, int viewType) {
        // Gives the SDK the host layout saved in bindAdData rather than inflating a view; before
        // binding this returns null.
        DebugLog.log("ToBidDrawNativeData", hashCode() + " createView" + rootView);
        return rootView;
    }


    @Override
    public void destoryAddWhenScreenFailed() {
        // After the base cleanup, drops the binder, listener and context so no Activity context is
        // kept after the screen fails.
        super.destoryAddWhenScreenFailed();
        viewBinder = null;
        adListener = null;
        context = null;
    }

    @Override
    public void findViewById(Activity activity, final ViewGroup view, final JJAdNativeBaseViewBinder baseVB) {
        // Reads each optional child view from the host layout; an id of 0 means the binder does
        // not supply that view, and its field keeps its earlier value.
        super.findViewById(activity, view, baseVB);
        if (baseVB.dislikeId != 0) {
            dislikeView = view.findViewById(baseVB.dislikeId);
        }
        if (baseVB.titleId != 0) {
            titleView = view.findViewById(baseVB.titleId);
        }
        if (baseVB.decriptionTextId != 0) {
            descriptionView = view.findViewById(baseVB.decriptionTextId);
        }
        if (baseVB.mainImageId != 0) {
            mainImageView = view.findViewById(baseVB.mainImageId);
        }
        if (baseVB.callToActionId != 0) {
            callToActionView = view.findViewById(baseVB.callToActionId);
        }
        if (baseVB.logoLayoutId != 0) {
            view.findViewById(baseVB.logoLayoutId);
        }

    }

    @Override
    public boolean isNeedDownloadApp() {
        // True only when an SDK ad is set and its interaction type is 1, the same type that gets a
        // download listener in registerInteractionListeners.
        WMNativeAdData nativeAd = getPartnerAd();
        if (nativeAd != null && nativeAd.getInteractionType() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestory() {
        // Besides the base cleanup this destroys the SDK ad. The dislike callback also reaches
        // this method, so choosing a dislike reason tears the ad down as well.
        super.onDestory();
        DebugLog.log("ToBidDrawNativeData", "onDestory....");
        if (getPartnerAd() != null) {
            getPartnerAd().destroy();
        }
        viewBinder = null;
        adListener = null;
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.log("ToBidDrawNativeData", "onPause....");
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("ToBidDrawNativeData", "onResume....");
    }

    @Override
    public void pauseAppDownload() {
    }

    @Override
    public void registerViewForInteraction(Activity activity, View view, List<View> clickViews, List<View> creativeViews, AdInteractionListener interactionListener, JJAdNativeBaseViewBinder nativeAdBinder) {
        // The base class stores the arguments first. bindAdData then receives the event listener
        // saved in initAdData, not a new one.
        super.registerViewForInteraction(activity, view, clickViews, creativeViews, interactionListener, nativeAdBinder);
            bindAdData(activity, view, clickViews, creativeViews, interactionListener, nativeAdBinder,adListener);
    }

    @Override
    public void renderAdView(View view, WMNativeAdData ad) {
        // Called through the render passed to connectAdToView, so it relies on viewBinder, context
        // and the stored view lists from bindAdData.
        DebugLog.log("ToBidDrawNativeData", hashCode() + " renderAdView" + view);
        DebugLog.log("ToBidDrawNativeData", hashCode() + " renderAdView" + ad.getNetworkId());
        // Only ads whose network id is 22 get an extra WMViewBinder. It is built from the app
        // binder's ids, uses the logo layout id as the icon id, and uses the video view's id as
        // the media id, or 0 when there is no video view.
        if (ad.getNetworkId() == 22) {
            WMViewBinder bidViewBinder = new WMViewBinder.Builder(view.getId())
                    .titleId(viewBinder.titleId)
                    .descriptionTextId(viewBinder.decriptionTextId)
                    .callToActionId(viewBinder.callToActionId)
                    .iconImageId(viewBinder.logoLayoutId)
                    .mediaViewIdId(getVideoView() != null ? getVideoView().getId() : 0)
                    .build();
                ad.registerViewBidder(bidViewBinder);
        }

        // Registers the stored click and creative views, plus the dislike view, for SDK click
        // handling on the rendered view.
        ad.bindViewForInteraction(context, view,
                clickViews, creativeViews, dislikeView);

        // pattern type 4 is a video ad
        if (ad.getAdPatternType() == 4) {
                // Puts the SDK video into the FrameLayout that initAdData made for pattern type 4.
                ad.bindMediaView(context, (ViewGroup) getVideoView());
        }
    }

    @Override
    public void resumeAppDownload() {
    }


    /**
     * 设置按钮的点击事件
     */
    @Override
    public void setOnClick(final View view) {
        // Replaces any earlier listener on the view. A click is reported only when both the config
        // wrapper and the from-ID are set; otherwise the click is ignored with no report.
        super.setOnClick(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.log("ToBidDrawNativeData", "bmob ad click ->");
                if (mAdConfig != null) {
                    if (getFromID() != null) {
                        setAd_click_time(System.currentTimeMillis());
                        AdStatsReporter.reportClick(v.getContext(), mAdConfig.getAdConfig(), getFromID(), ToBidDrawNativeData.this, null);
                    }
                }
            }
        });

    }


    /**
     * Must run before registerViewForInteraction, because binding reads the config wrapper,
     * partner ad and container set here. Returns false when selectAdStyle found no style, telling
     * the caller the ad cannot be shown.
     */
    public boolean initAdData(Context context, WMNativeAdData nativeAd, AdConfigWrapper adConfigData, String fromId, JJAdManager.AdEventListener adListener) {
        this.context = context;
        this.adListener = adListener;
        // The container is created before any view binding and is marked as a needed third-party
        // container, so the host places its layout inside it.
        adContainer = new WMNativeAdContainer(context);
          setNetType("Tobid");
            ViewUtils.initContainer(adContainer);
            setThirdParteAdContainer(adContainer);
            setNeedThirdAdContainer(true);

        setmAdConfigData(adConfigData);
        setAdCacheDataList(adConfigData.adCacheDataList);
        setAdCahcheState(adConfigData.adCacheState);
        setShowReason(adConfigData.showReason);
        setRe_group_ad_time(adConfigData.regroupAdTime);

        // Turns on service uploading in the base class for this ad.
        isUploadService = true;

        // 绑定参数
        setPartnerAd(nativeAd);
        setFromID(fromId);

        // 开始填充广告数据
        DebugLog.log("ToBidDrawNativeData", "..initAdData..." + nativeAd.getTitle());
        setTitle(nativeAd.getTitle());
        setDesc(nativeAd.getDesc());

        // 加载图标
        setIconUrl(nativeAd.getIconUrl());
        DebugLog.log("ToBidDrawNativeData", "..initAdData..." + nativeAd.getIconUrl());
        // The icon URL is also used as the source logo URL; the SDK data read here has no separate
        // source logo.
        setSourcelogoUrl(nativeAd.getIconUrl());

        setButtonText(nativeAd.getCTAText());

        setAdLog(nativeAd.getAdLogo());
        setAdLogoView(nativeAd.getAdChoice());
        // Applies the base class's logo layout params to the SDK ad logo before any rendering.
        nativeAd.setAdLogoParams(mAdLogoLayoutParams);

        // Video width and height are copied only when positive, so a 0 from the SDK keeps the base
        // defaults.
        if (nativeAd.getVideoHeight() > 0) {
            DebugLog.log("ToBidDrawNativeData", "..initAdData..VideoHeight()." + nativeAd.getVideoHeight());
                setVideoHeight(nativeAd.getVideoHeight());
        }
        if (nativeAd.getVideoWidth() > 0) {
                setVideoWidth(nativeAd.getVideoWidth());
        }
        // The video cover becomes the main image only when its URL is not empty; its size is
        // copied one side at a time and only when positive.
        if (nativeAd.getVideoCoverImage() != null && !TextUtils.isEmpty(nativeAd.getVideoCoverImage().getImageUrl())) {

                // 保存大图
                setAdImageUrl(nativeAd.getVideoCoverImage().getImageUrl());

                if (nativeAd.getVideoCoverImage().getWidth() > 0) {
                        DebugLog.log("ToBidDrawNativeData", "..initAdData..ImageWidth." + nativeAd.getVideoCoverImage().getWidth());

                        setMainImageWidth(nativeAd.getVideoCoverImage().getWidth());
                }
                if (nativeAd.getVideoCoverImage().getHeight() > 0) {
                        setMainImageHeight(nativeAd.getVideoCoverImage().getHeight());
                }
        }

        // Runs after the cover handling, so a non-empty image list overwrites the cover URL and
        // size with those of its first image.
        loadImageList(nativeAd.getImageList());
        selectAdStyle(context, nativeAd);
        // Only pattern type 4 gets a video view. The generated id lets the SDK view binder and
        // bindMediaView find it.
        if (nativeAd.getAdPatternType() == 4) {
            FrameLayout videoView = new FrameLayout(context);
            videoView.setId(View.generateViewId());
                setVideoView(videoView);
        }

        resolveActionType(nativeAd);

        // Builds compliance info only when the SDK gives app info. Cp_ad_function is 0 only when
        // app info exists and its permission URL is not empty; in every other case it is 1.
        if (nativeAd.getAppInfo() != null) {
            WMNativeAdData.AppInfo appInfo = nativeAd.getAppInfo();
            JJComplianceInfo complianceInfo = new JJComplianceInfo();
            complianceInfo.setAppName(appInfo.getAppName());
            complianceInfo.setDeveloperName(appInfo.getDeveloperName());
            complianceInfo.setPrivacyUr(appInfo.getPrivacyUrl());
            complianceInfo.setAppVersion(appInfo.getAppVersion());
            complianceInfo.setFunctionDescUrl(appInfo.getFunctionDescUrl());
            complianceInfo.setPermissionUrl(appInfo.getPermissionInfoUrl());

                setComplianceInfo(complianceInfo);
                setBrandName(appInfo.getAppName());


            if (TextUtils.isEmpty(appInfo.getPermissionInfoUrl())) {
                    setCp_ad_function(1);
            } else {
                    setCp_ad_function(0);
            }

        } else {
                setCp_ad_function(1);
        }

        DebugLog.log("ToBidDrawNativeData", "initAdData....videoView is " + (getVideoView() == null? "null" : getVideoView()));
        // Category 1 for video. Otherwise category 2 when there is neither a main image URL nor a
        // picture list, and 0 when either exists. Example: a pattern-4 ad always has a video view,
        // so it gets 1 whatever images it has.
        if (getVideoView() != null) {
                setCp_ad_category(1);
        } else {
            if (TextUtils.isEmpty(getAdImageUrl()) && getMultiPicUrls() == null) {
                        setCp_ad_category(2);
            } else {
                        setCp_ad_category(0);
            }
        }
        // Depends on selectAdStyle: pattern types outside 0 to 4 set no style result, so the
        // outcome then depends on the base class default.
        return getAdStyleType() != -1;

    }

    public void loadImageList(List<WMImage> imageUrlList){
        // A null or empty list changes nothing. Otherwise every URL goes into the picture list and
        // the first image becomes the main image. Example: two images with sizes 690x388 and 0x0
        // give a two-URL list and a main size of 690x388.
        if (imageUrlList != null && imageUrlList.size() != 0) {
            List<String> multiPic = new ArrayList<>();
            for (WMImage imageUrl : imageUrlList) {
                DebugLog.log("ToBidDrawNativeData", "setMultiPic..." + imageUrl.getImageUrl());
                multiPic.add(imageUrl.getImageUrl());

            }

                setMultiPicUrls(multiPic);

                setAdImageUrl(multiPic.get(0));

            // Only the first image's size is used, and each side only when positive.
            if (imageUrlList.get(0).getWidth() > 0) {
                setMainImageWidth(imageUrlList.get(0).getWidth());
            }
            if (imageUrlList.get(0).getHeight() > 0) {
                setMainImageHeight(imageUrlList.get(0).getHeight());
            }

        }
    }

    private void bindAdData(final Activity activity, final View view, final List<View> clickViews, final List<View> creativeViews, final AdBaseData.AdInteractionListener interactionListener, JJAdNativeBaseViewBinder nativeAdBinder, final JJAdManager.AdEventListener adListener) {
        DebugLog.log("ToBidDrawNativeData", hashCode() + " bindAdData" + view);

        WMNativeAdData nativeAd = getPartnerAd();
        // With no SDK ad, nothing is stored and no listeners are attached, so createView keeps
        // returning null.
        if (nativeAd == null) {
            return;
        }
        this.viewBinder = nativeAdBinder;
        this.rootView = (ViewGroup) view;
        DebugLog.log("ToBidDrawNativeData", hashCode() + " bindAdData" + rootView);
        // The binder and root view must be set before this lookup and before connectAdToView,
        // because renderAdView reads viewBinder and the looked-up dislikeView.
        findViewById(activity, rootView, viewBinder);
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        registerInteractionListeners(activity, nativeAd,
                adContainer,
                getmAdConfigData().getAdConfig(), getFromID(),
                ToBidDrawNativeData.this,
                interactionListener, adListener);
            // Called last, after every listener is in place, so exposure and click callbacks from
            // the SDK always find their handlers.
            nativeAd.connectAdToView(activity, adContainer, this);
    }

    /**
     * Attaches every SDK callback. Exposure and click go to the interaction listener, the event
     * listener and stats reporting. Video, download and dislike events update this object's state.
     */
    private void registerInteractionListeners(final Activity activity, final WMNativeAdData nativeAd, final View adContainer, final AdConfigData adConfig, final String fromId, final ToBidDrawNativeData toBidDrawNativeData, final AdInteractionListener interactionListener, final JJAdManager.AdEventListener adListener) {
        nativeAd.setInteractionListener(new WMNativeAdData.NativeAdInteractionListener() {

            @Override
            public void onADExposed(AdInfo adInfo) {
                DebugLog.log("ToBidDrawNativeData", " feed show");

                if (DebugLog.isDebugMode()) {
                    Toast.makeText(activity, "ToBid.....native.......onAdShow", Toast.LENGTH_LONG).show();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
                if (adListener != null){
                    adListener.onADExposure();
                }
                // Exposure lifts the video gate: a video that onVideoStart paused because it began
                // before exposure is resumed here.
                exposed = true;
                if(getVideoView() != null && videoAutoPaused) {
                    nativeAd.resumeVideo();
                }
                DebugLog.log("ToBidDrawNativeData", " feed show...adinfo" + adInfo.getPlacementId() + "..ecpm...." + adInfo.geteCPM());
                try{
                    // A non-numeric eCPM throws, and the catch skips recording. A price of 0 or
                    // less is also skipped. Only a positive price is stored on the ad and passed
                    // to ToBidAdManager and AdEcpmRecorder for this position.
                    double price = Double.valueOf(adInfo.geteCPM());
                    if (price > 0) {
                        toBidDrawNativeData.setAdShowEcpm(price);
                        ToBidAdManager.getInstance().updateShowEcpm(adConfig.partnerPosId, price);

                        AdEcpmRecorder.getInstance().recordShowEcpm(adConfig.adId,adConfig.partnerPosId,price);
                    }
                }catch (Exception ignored){
                }
                // The exposure time is set before the report so that the report can read it from
                // the ad object.
                toBidDrawNativeData.setAd_exp_time(System.currentTimeMillis());
                AdStatsReporter.reportExposure(activity.getApplicationContext(), adConfig
                        ,fromId, "selfRenderingAd",toBidDrawNativeData);
                // Marks this partner position as exposed in the shared runtime cache; this happens
                // even when the eCPM could not be recorded.
                AdRuntimeCache.exposedPosIds.add(adConfig.partnerPosId);

            }

            @Override
            public void onADClicked(AdInfo adInfo) {
                DebugLog.log("ToBidDrawNativeData", " feed click");
                if (DebugLog.isDebugMode()) {
                    Toast.makeText(activity, "ToBid.....native.......onAdClicked", Toast.LENGTH_LONG).show();
                }

                // The click time is set first for the same reason as at exposure, then the click
                // is reported before the listeners are notified.
                toBidDrawNativeData.setAd_click_time(System.currentTimeMillis());
                AdStatsReporter.reportClick(activity.getApplicationContext(), adConfig, fromId, toBidDrawNativeData, null);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                if (adListener != null){
                    adListener.onAdClick();
                }
            }

            @Override
            public void onADError(AdInfo adInfo, WindMillError windMillError) {
                DebugLog.log("ToBidDrawNativeData", "----------onADError----------:" + windMillError.toString());
            }

            @Override
            public void onADRenderSuccess(AdInfo adInfo, View view, float width, float height) {
                DebugLog.log("ToBidDrawNativeData", "----------onADRenderSuccess----------:" + width + ":" + height);
            }

        });
        // 如果是视频广告，还需要设置媒体状态监听
        if (nativeAd.getAdPatternType() == 4) {
            // Media callbacks are attached only for pattern type 4, matching the video view made
            // in initAdData.
            nativeAd.setMediaListener(new WMNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoStart() {
                    DebugLog.log("ToBidDrawNativeData", "----------onVideoStart----------");
                    // Playback that starts before exposure is paused and flagged, so a video
                    // cannot play before the exposure callback.
                    if(!exposed) {
                        videoAutoPaused = true;
                        getPartnerAd().pauseVideo();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    DebugLog.log("ToBidDrawNativeData", "----------onVideoCompleted----------");
                }

                @Override
                public void onVideoError(WindMillError windMillError) {
                    DebugLog.log("ToBidDrawNativeData", "----------onVideoError----------:" + windMillError.toString());
                }

                @Override
                public void onVideoLoad() {
                    DebugLog.log("ToBidDrawNativeData", "----------onVideoLoad----------");
                }

                @Override
                public void onVideoPause() {
                    DebugLog.log("ToBidDrawNativeData", "----------onVideoPause----------");
                }

                @Override
                public void onVideoResume() {
                    DebugLog.log("ToBidDrawNativeData", "----------onVideoResume----------");
                }
            });
        }

        // 若是下载任务，还需要设置下载状态的监听
        // App download listener。注意：只有下载类广告才需要设置appDownloadListener
        if (nativeAd.getInteractionType() == 1) {
            // Each download callback sets status and progress first, then forwards to the base
            // download listener, and then lets the interaction listener refresh its UI through
            // onADStatusChanged.
            nativeAd.setDownloadListener(new WMNativeAdData.AppDownloadListener() {
                @Override
                public void onIdle() {
                    DebugLog.log("ToBidDrawNativeData", "----------onIdle----------");
                }

                @Override
                public void onDownloadActive(long total, long current, String fileName, String appName) {
                    ToBidDrawNativeData.this.downloadStatus = 4;
                    // Progress comes from the shared helper using total and current bytes, the
                    // same way for active and paused states.
                    ToBidDrawNativeData.this.downloadProgress = AdConfigHelper.calcDownloadProgress(total, current);

                    DebugLog.logFormat("ToBidDrawNativeData", "onDownloadActive totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
                            total, current, ToBidDrawNativeData.this.downloadProgress, fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadUpdate(total, current, fileName, appName);
                    }
                    if(interactionListener != null){
                        interactionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onDownloadPaused(long total, long current, String fileName, String appName) {
                    ToBidDrawNativeData.this.downloadStatus = 7;
                    ToBidDrawNativeData.this.downloadProgress = AdConfigHelper.calcDownloadProgress(total, current);

                    DebugLog.logFormat("ToBidDrawNativeData", "onDownloadPaused totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
                        total, current, ToBidDrawNativeData.this.downloadProgress, fileName, appName);
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadPaused(total, current, fileName, appName);
                    }
                    if(interactionListener != null){
                        interactionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onDownloadFailed(long total, long current, String fileName, String appName) {
                    DebugLog.logFormat("ToBidDrawNativeData", "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s",
                            total, current, fileName, appName);

                    ToBidDrawNativeData.this.downloadStatus = 6;
                    // Failure and finish both set status 6 and differ only in progress: 0 after a
                    // failure, 100 after finish.
                    ToBidDrawNativeData.this.downloadProgress = 0;
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFailed(total, current, fileName, appName);
                    }
                    if(interactionListener != null){
                        interactionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onDownloadFinished(long total, String fileName, String appName) {
                    DebugLog.logFormat("ToBidDrawNativeData", "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s",
                            total, fileName, appName);

                    ToBidDrawNativeData.this.downloadStatus = 6;
                    ToBidDrawNativeData.this.downloadProgress = 100;
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onDownloadFinished(total, fileName, appName);
                    }
                    if(interactionListener != null){
                        interactionListener.onADStatusChanged();
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    DebugLog.logFormat("ToBidDrawNativeData", "onInstalled fileName:%s, appName:%s", fileName, appName);

                    ToBidDrawNativeData.this.downloadStatus = 2;
                    ToBidDrawNativeData.this.downloadProgress = 100;
                    if (mAppDownloadListener != null) {
                        mAppDownloadListener.onInstalled(fileName, appName);
                    }
                    if(interactionListener != null){
                        interactionListener.onADStatusChanged();
                    }
                }
            });
        }

        // 需要设置负反馈的监听
        nativeAd.setDislikeInteractionCallback(activity, new WMNativeAdData.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                DebugLog.log("ToBidDrawNativeData", "----------onSelected----------:" + i + ":" + s + ":" + b);
                // A chosen dislike reason removes the container from the screen, destroys the ad
                // through onDestory, and then reports the close. A cancel or a show of the dialog
                // only logs.
                ToBidDrawNativeData.removeFromParent(adContainer);
                ToBidDrawNativeData.this.onDestory();
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {
                DebugLog.log("ToBidDrawNativeData", "----------onCancel----------");
            }

            @Override
            public void onShow() {
                DebugLog.log("ToBidDrawNativeData", "----------onShow----------");
            }
        });
    }

    private void selectAdStyle(Context context, WMNativeAdData data) {
        int styleType = data.getAdPatternType();
        // Each pattern type limits which configured native styles may be used and names a default.
        // The helper picks from the configured style list together with the config's animation
        // percent.
        List<NativeAdStyleBean> nativeConfig = getmAdConfigData().getAdConfig().getAdStyle();
        DebugLog.log("ToBidDrawNativeData", "getStyleType= " + styleType);
        // maps the ToBid pattern type to the allowed native styles and their default
        switch (styleType) {

            // Pattern types 0 and 4 allow only style "5". Example: a pattern-4 video ad gets "5",
            // or whatever the helper returns when "5" is not configured.
            case 0:
            case 4:
                setNativeAdStyleResult(AdConfigHelper.selectNativeAdStyle(nativeConfig, CollectionUtils.fromArray(new String[]{"5"}), "5", getmAdConfigData().getAdConfig().getAnimPercent()));
                break;

            // Type 1 allows "3" or "2" with default "3"; type 3 allows "4", "3" or "2" with
            // default "4"; type 2 allows "1" or "6" with default "1".
            case 1:
                setNativeAdStyleResult(AdConfigHelper.selectNativeAdStyle(nativeConfig, CollectionUtils.fromArray(new String[]{"3", "2"}), "3", getmAdConfigData().getAdConfig().getAnimPercent()));
                break;


            case 3:
                setNativeAdStyleResult(AdConfigHelper.selectNativeAdStyle(nativeConfig, CollectionUtils.fromArray(new String[]{"4", "3", "2"}), "4", getmAdConfigData().getAdConfig().getAnimPercent()));
                break;

            case 2:
                setNativeAdStyleResult(AdConfigHelper.selectNativeAdStyle(nativeConfig, CollectionUtils.fromArray(new String[]{"1", "6"}), "1", getmAdConfigData().getAdConfig().getAnimPercent()));
                break;
        }
        DebugLog.log("ToBidDrawNativeData", "myType= " + getAdStyleType());
    }

    private void resolveActionType(WMNativeAdData nativeAd) {
        int interactionType = nativeAd.getInteractionType();
        switch (interactionType) {
            // Interaction types 0 and 2 give action type 1 and type 1 gives action type 2. Any
            // other value leaves the base action type unchanged.
            case 0:
            case 2:
                setActionType(1);

                break;
            case 1:
                setActionType(2);
                break;
        }
    }

    @Override
    public void setAdLogoClick(View view) {
        super.setAdLogoClick(view);

    }

    @Override
    public int getDownloadProgress() {
        return downloadProgress;
    }

    @Override
    public int getDownloadStatus() {
        return downloadStatus;
    }
    /**
     * Detaches a view only when it is non-null and its parent is a ViewGroup; otherwise it does
     * nothing.
     */
    public static void removeFromParent(View view) {
        if (view != null ) {
            ViewParent viewParent = view.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
        }
    }

    @Override
    public LinearLayout getRefinedActButton(Context context){
        return super.getRefinedActButton(context);
    }

}
