package com.smart.system.commonlib;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Map;

import listutil.ListUtils;

/**
 * Common helpers.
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
}
