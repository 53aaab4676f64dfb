/*
 * Classifies the device's active network as disconnected, Wi-Fi or mobile using
 * ConnectivityManager's legacy type constants. Callers must hold ACCESS_NETWORK_STATE.
 */
package com.smart.system.videoplayer;

import android.Manifest.permission;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.RequiresPermission;

/**
 * 网络工具类
 */

public class NetworkUtils {

    /**
     * The three results of getNetworkState. A connected network that is neither Wi-Fi nor one of
     * the mobile types is also reported as DISCONNECTED.
     */
    public enum NetworkState {
        DISCONNECTED,
        WIFI_CONNECTED,
        MOBILE_CONNECTED
    }

    /**
     * 获取当前网络
     *
     * @param context context
     * @return NetworkState，返回网络状态
     */
    @RequiresPermission(permission.ACCESS_NETWORK_STATE)
    public static NetworkState getNetworkState(Context context) {
        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; in that case the method falls through to DISCONNECTED.
        if (connMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            Log.d("SmartVideoPlayer", "getNetworkState info:" + networkInfo);
            // A network that exists but is not yet connected also counts as DISCONNECTED.
            if (networkInfo != null && networkInfo.isConnected()) {
                int nType = networkInfo.getType();
                // Example: a TYPE_MOBILE_HIPRI network returns MOBILE_CONNECTED through the last
                // branch, while TYPE_ETHERNET matches no branch and ends at DISCONNECTED.
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    return NetworkState.MOBILE_CONNECTED;
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    return NetworkState.WIFI_CONNECTED;
                } else if (nType == ConnectivityManager.TYPE_MOBILE_MMS
                        || nType == ConnectivityManager.TYPE_MOBILE_SUPL
                        || nType == ConnectivityManager.TYPE_MOBILE_DUN
                        || nType == ConnectivityManager.TYPE_MOBILE_HIPRI) {
                    return NetworkState.MOBILE_CONNECTED;
                }
            }
        }
        return NetworkState.DISCONNECTED;
    }
}
