/*
 * Reports online whenever the video player's NetworkUtils gives any state other than DISCONNECTED,
 * so every connection type counts.
 */
package com.smart.system.commonlib;

import android.content.Context;

import com.smart.system.videoplayer.NetworkUtils;

/**
 * Whether the device is online.
 */
public class NetworkMonitorManager {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.getNetworkState(context) != NetworkUtils.NetworkState.DISCONNECTED;
    }
}
