/*
 * Holds one main-looper Handler shared for posting work to the UI thread, and null-tolerant
 * helpers for collections, text and views.
 */
package com.smart.system.commonlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/** The main-thread handler, with the list, text and view helpers its callers use beside it. */
public class HandlerUtils {

    /**
     * Looper.getMainLooper works from any thread, so the class may first be loaded off the main
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static <T> void addAll(Collection<T> target, Collection<? extends T> items) {
        if (target != null && items != null) {
            target.addAll(items);
        }
    }

    /** The first item that matches, or null. */
    public static <T> T find(List<T> list, Predicate<T> predicate) {
        // A null list gives null; a non-empty list needs a non-null predicate.
        if (list != null) {
            for (T item : list) {
                if (predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static String[] split(String text, String separator) {
        // The separator is quoted, so "." or "|" split literally; null or empty text gives null,
        // not an empty array. String.split drops trailing empty parts, so "a,b," gives two items.
        return TextUtils.isEmpty(text) ? null : text.split(java.util.regex.Pattern.quote(separator));
    }

    public static int parseInt(String text, int defValue) {
        try {
            // trim lets " 42 " parse to 42; null text throws NullPointerException, which is caught
            // along with NumberFormatException and gives defValue.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return defValue;
        }
    }

    public static void removeFromParent(View view) {
        ViewUtils.removeFromParent(view);
    }
}
