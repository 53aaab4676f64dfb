package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Intent;

/**
 * Common helpers of the app and its SDK parts.
 */
public class CommonUtils {

    /**
     * Starts the app afresh from its launcher, in a new task.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
