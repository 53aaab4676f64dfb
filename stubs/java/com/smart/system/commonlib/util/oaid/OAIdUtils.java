package com.smart.system.commonlib.util.oaid;

/**
 * Stand-in for the device-identifier (OAID) SDK's support check: no such SDK runs here, so no
 * device supports it.
 */
public class OAIdUtils {

    public static boolean isSupported() {
        return false;
    }
}
