package com.smart.system.commonlib;

/**
 * Stand-in for the ad-free purchase state (the paid ad-free service): it always answers unpaid.
 */
public class AppSettings {

    public static boolean isAdFree() {
        return false;
    }
}
