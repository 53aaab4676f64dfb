package com.smart.system.commonlib;

import com.smart.app.jijia.xin.todayNews.AppConfig;

/**
 * Whether the app runs in an app market's review, which shows no ads: the remote config's
 * market-review flag ("amam"), off when the config has none.
 */
public class ReviewUtils {

    public static boolean isReviewMode() {
        return AppConfig.getCfg().getAppMarketAuditModeOrDefault(false);
    }
}
