package com.smart.system.infostream.common.network.utils;

import android.content.Context;

import com.smart.system.videoplayer.NetworkUtils;

/** The device's network state: the SDK's name for videoplayer.NetworkUtils' check. */
public class NetWorkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.getNetworkState(context) != NetworkUtils.NetworkState.DISCONNECTED;
    }
}
