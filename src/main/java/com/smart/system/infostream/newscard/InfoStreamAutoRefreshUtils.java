/*
 * Decides per channel whether the feed should refresh on its own, using the last refresh time
 * saved in preferences and an interval from the InfoStreamManager config. A caller checks
 * isInfoDataNeedAutoRefresh and calls saveChannelRefreshTime after refreshing, which starts a new
 * interval for that channel.
 */
package com.smart.system.infostream.newscard;

import android.content.Context;

import com.smart.system.infostream.InfoStreamManager;

import logging.AppLogger;

import utils.DateUtils;

import prefs.PreferenceHelper;

import java.util.Locale;

/**
 * 刷新频率限制
 */
public class InfoStreamAutoRefreshUtils {

    /**
     * 判断是否需要向服务器请求刷新Feeds
     */
    public static boolean isInfoDataNeedAutoRefresh(Context context, String cid) {
        long currentTime = System.currentTimeMillis();
        long lastRefreshTime = getChannelRefreshTime(context, cid);
        // A channel never saved reads 0, so the gap equals the whole current time and the check
        // passes.
        long intervalTime = currentTime - lastRefreshTime;

        long switchEnterIntervalTime = getSwitchEnterIntervalTime(context);
        AppLogger.log("InfoStreamDataAutoRefresh", String.format(Locale.getDefault(),
                "isInfoDataNeedAutoRefresh lastRefreshTime: currentTime: %d, lastRefreshTime: %d, intervalTime: %d, switchEnterIntervalTime: %d",
                currentTime, lastRefreshTime, intervalTime, switchEnterIntervalTime));
        // Either condition is enough. With an interval of 1,800,000, a refresh 20 minutes earlier
        // on the same day gives 1,200,000 and no refresh. A refresh at 23:55 checked at 00:05
        // passes because DateUtils.getDay differs.
        return (intervalTime >= switchEnterIntervalTime || DateUtils.getDay(currentTime) != DateUtils.getDay(lastRefreshTime));
    }

    /**
     * 存储频道刷新时间
     */
    public static void saveChannelRefreshTime(Context context, String cid) {
        long curTime = System.currentTimeMillis();
        // Keyed by channel id, so each channel keeps its own last refresh time in milliseconds.
        PreferenceHelper.getInstance().putLong(context, "pref_key_channel_refresh_time_" + cid, curTime);
    }

    private static long getSwitchEnterIntervalTime(Context context) {
        return InfoStreamManager.getInstance().getConfig().getData().getSwitchEnterIntervalTime();
    }


    /**
     * 取频道刷新的上次时间
     */
    private static long getChannelRefreshTime(Context context, String cid) {
        return PreferenceHelper.getInstance().getLong(context, "pref_key_channel_refresh_time_" + cid, 0L);
    }
}
