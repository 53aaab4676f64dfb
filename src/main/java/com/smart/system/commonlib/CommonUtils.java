package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import listutil.ListUtils;

/**
 * Common helpers of the app and its SDK parts.
 */
public class CommonUtils {

    public static <T> T getItem(List<T> list, int index) {
        return ListUtils.getItem(list, index);
    }

    /** The map's value for the key when it is of the class, else the default. */
    public static <T> T getValue(Map<String, ?> map, String key, Class<T> cls, T defaultValue) {
        Object value = map == null ? null : map.get(key);
        return cls.isInstance(value) ? cls.cast(value) : defaultValue;
    }

    /** False for a finishing or destroyed activity. */
    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }

    public static boolean isContextValid(Context context) {
        return isContextAlive(context);
    }

    /**
     * Starts the app afresh from its launcher, in a new task.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * Drops the saved fragments from an activity's state, so that the activity builds its
     * fragments afresh instead of restoring them.
     */
    public static void removeFragmentsState(Bundle state) {
        if (state != null) {
            Bundle components = state.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            if (components != null) {
                components.remove("android:support:fragments");
            }
        }
    }
}
