package com.smart.system.commonlib;

import java.util.List;

import listutil.ListUtils;

/**
 * Common helpers.
 */
public class CommonUtils {

    public static <T> T getItem(List<T> list, int index) {
        return ListUtils.getItem(list, index);
    }
}
