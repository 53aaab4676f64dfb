package com.smart.app.jijia.xin.todayNews;

import app.config.CfgDto;
import app.config.RemoteConfigResult;
import util.PrefsUtil;

/** The app's settings read from the remote config (SerCfgManager) and from the user's choices. */
public class AppConfig {

    public static CfgDto getCfg() {
        return SerCfgManager.getInstance().getCfgDto();
    }

    public static RemoteConfigResult getRemoteConfig() {
        return SerCfgManager.getInstance().getCfgResponse();
    }

    /**
     * Simple mode: the user declined the first-launch consent ("user_auth" stored false), so only
     * the plain feed runs. defValue answers while no choice is stored.
     */
    public static boolean isSimpleMode(boolean defValue) {
        return !PrefsUtil.getBoolean("user_auth", !defValue);
    }
}
