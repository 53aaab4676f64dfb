/*
 * Builds analytics event parameters fluently. Every typed put stores String.valueOf of its value,
 * and create and get both return a new empty map.
 */
package com.smart.app.jijia.xin.todayNews.analysis;

import java.util.LinkedHashMap;
import java.util.Map;

/** An event's params, in the order they were put, each value as text (null stays null). */
public class DataMap {

    /**
     * LinkedHashMap keeps the order keys were first put. Putting a key again replaces its value
     * but keeps its first position.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public static DataMap create() {
        return new DataMap();
    }

    public static DataMap get() {
        return new DataMap();
    }

    public DataMap put(String key, Object value) {
        // For example, putInt("n", 3) stores "3" and putBoolean("b", true) stores "true". A null
        // value is stored as null, not as "null".
        values.put(key, value == null ? null : String.valueOf(value));
        return this;
    }

    public DataMap append(String key, Object value) {
        return put(key, value);
    }

    public DataMap putString(String key, String value) {
        return put(key, value);
    }

    public DataMap putInt(String key, int value) {
        return put(key, value);
    }

    public DataMap putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public Map<String, String> toMap() {
        // Returns a copy, so callers can change the result without affecting this map.
        return new LinkedHashMap<>(values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
