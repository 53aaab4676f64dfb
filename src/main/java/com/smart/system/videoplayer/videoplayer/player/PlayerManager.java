/*
 * Lazily creates one PlayerManager and one global PlayerConfig, each with a null check, a lock and
 * a second check. getConfig calls initConfig with null, so whichever call reaches initConfig first
 * fixes the config. Every later initConfig argument is ignored, so a custom config must be passed
 * before any getConfig or getInstance call.
 */
package com.smart.system.videoplayer.videoplayer.player;

import java.util.LinkedHashMap;

/**
 * 视频播放的全局管理器
 */

public class PlayerManager {

    private static PlayerManager instance;
    private static PlayerConfig defaultConfig;
    private final LinkedHashMap<String, VideoView> videoViewMap = new LinkedHashMap<>();

    /**
     * 全局开关，初始值取自全局配置
     */
    private boolean enabled;

    private PlayerManager() {
        // Reading the config here creates a default config if none was set yet; the switch starts
        // from isSeekEnabled.
        enabled = getConfig().isSeekEnabled;
    }


    public static PlayerConfig getConfig() {
        initConfig(null);
        return defaultConfig;
    }

    /**
     * 获取播放器的管理的单例类
     */
    public static PlayerManager getInstance() {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager();
                }
            }
        }
        return instance;
    }

    public static void initConfig(PlayerConfig config) {
        if (defaultConfig == null) {
            synchronized (PlayerConfig.class) {
                if (defaultConfig == null) {
                    // A null argument yields the builder defaults: seek, sound and progress on,
                    // the rest off.
                    defaultConfig = config == null ? PlayerConfig.newBuilder().build() : config;
                }
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
