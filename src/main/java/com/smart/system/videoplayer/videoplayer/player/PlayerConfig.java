/*
 * Holds global video player settings that cannot change once built. newBuilder returns a builder
 * that turns seek, sound and progress on and leaves cache and autoplay off with retryCount 0.
 * build hands the builder to the private constructor, which copies each value. Where no player
 * factory, render factory or key-value store was supplied, the constructor substitutes
 * DefaultPlayerFactory, DefaultRenderFactory and the PlayHistoryManager instance.
 */
package com.smart.system.videoplayer.videoplayer.player;

import com.smart.system.videoplayer.PlayHistoryManager;

import mediaplayer.DefaultPlayerFactory;
import render.DefaultRenderFactory;
import render.RenderFactory;

/**
 * 视频播放器的全局配置
 */
public class PlayerConfig {
    /**
     * 是否开启进度条手势拖动的功能 默认为开启
     */
    public final boolean isSeekEnabled;
    /**
     * 是否开启声音 默认为开启
     */
    public final boolean isSoundEnabled;
    /**
     * 是否开启缓存 默认没有开启
     */
    public final boolean isCacheEnabled;
    /**
     * 是否开启自动播放 默认没有开启
     */

    public final boolean isAutoPlay;
    /**
     * 重试的次数
     */
    public final int retryCount;
    /**
     * 是否显示进度条 默认为开启
     */

    public final boolean isProgressEnabled;


    /**
     * 自定义播放器，为空时使用默认实现
     */

    public final PlayerFactory playerFactory;

    /**
     * 自定义渲染器，为空时使用默认实现
     */
    public final RenderFactory renderFactory;


    /**
     * 键值存储，为空时使用默认实现
     */
    public final KeyValueStore keyValueStore;

    /**
     * Private, so instances come only from PlayerConfigBuilder.build; every field is final and
     * fixed here.
     */
    private PlayerConfig(PlayerConfigBuilder builder) {
        this.isAutoPlay = builder.isAutoPlay;
        this.isCacheEnabled = builder.isCacheEnabled;
        this.isSeekEnabled = builder.isSeekEnabled;
        this.isSoundEnabled = builder.isSoundEnabled;
        this.retryCount = builder.retryCount;
        this.isProgressEnabled = builder.isProgressEnabled;
        if (builder.playerFactory == null) {
            this.playerFactory = DefaultPlayerFactory.create();
        } else {
            this.playerFactory = builder.playerFactory;
        }
        if (builder.renderFactory == null) {
            this.renderFactory = DefaultRenderFactory.create();
        } else {
            this.renderFactory = builder.renderFactory;
        }
        if (builder.keyValueStore == null) {
            // A null store falls back to the PlayHistoryManager singleton, so that type must be
            // assignable to KeyValueStore.
            this.keyValueStore = PlayHistoryManager.getInstance();
        } else {
            this.keyValueStore = builder.keyValueStore;
        }
    }

    public static PlayerConfigBuilder newBuilder() {
        return new PlayerConfigBuilder();
    }

    public static final class PlayerConfigBuilder {
        private boolean isSeekEnabled;
        private boolean isSoundEnabled;
        private boolean isCacheEnabled;
        private boolean isAutoPlay;
        private int retryCount;
        private boolean isProgressEnabled;
        private PlayerFactory playerFactory;
        private RenderFactory renderFactory;
        private KeyValueStore keyValueStore;

        /**
         * Only these three flags start true; the other booleans stay false, retryCount stays 0 and
         * the factories stay null, which the PlayerConfig constructor replaces with defaults.
         */
        public PlayerConfigBuilder() {
            isSeekEnabled = true;
            isSoundEnabled = true;
            isProgressEnabled = true;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
