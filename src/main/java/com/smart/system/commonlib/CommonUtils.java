package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.pm.PackageManager;
import android.os.Process;

import androidx.core.content.pm.PackageInfoCompat;

import com.smart.app.jijia.xin.todayNews.RestartService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import listutil.ListUtils;

/**
 * Common helpers of the app and its SDK parts: lists, installed versions and the app's restart.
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

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> boolean contains(T[] array, T value) {
        return array != null && Arrays.asList(array).contains(value);
    }

    /** The installed version code of a package, -1 when it is not installed. */
    public static long getVersionCode(Context context, String packageName) {
        try {
            return PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Restarts the app: RestartService (in its own process) ends the process pid and opens RestartActivity. */
    public static void restartProcess(Context context, int pid) {
        context.startService(new Intent(context, RestartService.class).putExtra("pid", pid));
    }

    /** The same restart as restartProcess, of this process. */
    public static void restartApp(Activity activity) {
        restartProcess(activity, Process.myPid());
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
