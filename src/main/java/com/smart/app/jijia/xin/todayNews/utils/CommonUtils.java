package com.smart.app.jijia.xin.todayNews.utils;

import java.util.Collection;
import java.util.List;

/** The app's common helpers. */
public class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Adds the item once; null is not added. */
    public static <T> void addItem(List<T> list, T item) {
        if (item != null && !list.contains(item)) {
            list.add(item);
        }
    }
}
