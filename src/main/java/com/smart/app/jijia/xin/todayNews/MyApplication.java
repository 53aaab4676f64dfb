package com.smart.app.jijia.xin.todayNews;

import android.app.Application;
import android.content.Context;

import com.smart.system.commonlib.CommonLibConfig;

import helper.LaunchStats;
import util.AppUsageUtils;

/**
 * The app's Application: holds the app context and creates the app's singletons.
 */
public class MyApplication extends Application {

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /** The distribution channel, from the manifest's APP_CHANNEL meta-data. */
    public static String getChannel() {
        try {
            Object channel = sInstance.getPackageManager().getApplicationInfo(sInstance.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData.get("APP_CHANNEL");
            return String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        CommonLibConfig.getInstance().init(this);
        LaunchStats.onLaunch();
        AppUsageUtils.recordAliveDay();
        TimeChangedManager.getInstance().register(this);
        SerCfgManager.getInstance().init();
    }
}
