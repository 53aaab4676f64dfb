package com.smart.system.commonlib;

import android.util.Log;

/**
 * Stand-in for the ad-free purchase state (the paid ad-free service): it always answers unpaid,
 * and logs each ask.
 */
public class AppSettings {

    public static boolean isAdFree() {
        Log.i("AppSettings", "isAdFree: unpaid");
        return false;
    }
}
