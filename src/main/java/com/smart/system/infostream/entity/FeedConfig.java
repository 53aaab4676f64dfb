package com.smart.system.infostream.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed's settings and channels, as the server's channel list sends them.
 */
public class FeedConfig {
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        /** How long (ms) a channel's list stays before it reloads on entering it. */
        private long switchEnterIntervalTime = 30 * 60 * 1000L;
        private List<MultiChannel> channels = new ArrayList<>();

        public long getSwitchEnterIntervalTime() {
            return switchEnterIntervalTime;
        }

        public List<MultiChannel> getChannels() {
            return channels;
        }
    }
}
