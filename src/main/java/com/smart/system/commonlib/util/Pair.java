/*
 * Holds a key and a value, both final and set only at construction.
 */
package com.smart.system.commonlib.util;

/**
 * Two values kept together.
 */
public class Pair<K, V> {
    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
