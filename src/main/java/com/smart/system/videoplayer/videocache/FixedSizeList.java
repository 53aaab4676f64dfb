/*
 * A LinkedList bounded by maxSize, where add(T) appends and then drops the oldest entry once over
 * the bound.
 */
package com.smart.system.videoplayer.videocache;

import java.util.LinkedList;

public class FixedSizeList<T> extends LinkedList<T> {
    private final int maxSize;

    public FixedSizeList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T t) {
        boolean result = super.add(t);
        // Only add(T) trims: with maxSize 2, adding a, b, c leaves b, c.
        if (size() > maxSize) {
            removeFirst();
        }

        return result;
    }
}
