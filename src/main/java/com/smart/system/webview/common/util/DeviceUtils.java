/*
 * Converts pixels to dp, rounded to the nearest: at density 2.0, 25 px gives 13.
 */
package com.smart.system.webview.common.util;

import android.content.Context;

/**
 * Device metrics.
 */
public class DeviceUtils {

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
