/*
 * asList returns a new ArrayList of the items, which can grow, unlike the fixed-size list from
 * Arrays.asList.
 */
package com.smart.system.commonlib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Collection helpers. */
public class CollectionUtils {

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
