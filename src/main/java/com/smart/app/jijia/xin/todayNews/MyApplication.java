/*
 * Keeps the single Application instance in a static field for app-wide context lookups, and at
 * process start runs the startup steps once, in a fixed order. The distribution channel is read
 * from the manifest meta-data on demand rather than being cached.
 */
package com.smart.app.jijia.xin.todayNews;

import android.app.Application;
import android.content.Context;

import com.smart.system.commonlib.CommonLibConfig;
import com.smart.system.infostream.InfoStreamManager;
import com.taobao.agoo.BaseNotifyClickActivity;

import app.push.OppoNotifyParser;

import helper.LaunchStats;
import util.AppUsageUtils;
import util.PrefsUtil;

/**
 * The app's Application: holds the app context and creates the app's singletons.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance and getContext must not be used before the
     * Application is created.
     */
    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /** The distribution channel, from the manifest's APP_CHANNEL meta-data. */
    public static String getChannel() {
        // If the lookup throws, for example because the manifest has no meta-data bundle, the
        // channel comes back as the empty string instead of an exception.
        try {
            Object channel = sInstance.getPackageManager().getApplicationInfo(sInstance.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData.get("APP_CHANNEL");
            return String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the settings offer the subscriptions row. */
    public static boolean isSubscribeEnabled() {
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before every init call below, so any of them that reads getInstance or getContext
        // gets this Application rather than null.
        sInstance = this;
        CommonLibConfig.getInstance().init(this);
        LaunchStats.onLaunch();
        AppUsageUtils.recordAliveDay();
        TimeChangedManager.getInstance().register(this);
        SerCfgManager.getInstance().init();
        // When the user has never set "personalized_recommendation", the feed starts with
        // personalized recommendation on.
        InfoStreamManager.setPersonalizedRecommendation(PrefsUtil.getBoolean("personalized_recommendation", true));
        BaseNotifyClickActivity.setNotifyListener(new OppoNotifyParser());
    }
}
