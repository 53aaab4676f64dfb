package com.smart.system.commonlib.data;

/** A ParamsMap whose values are also set by set, which chains. */
public class KeyValueMap<V> extends ParamsMap {

    public KeyValueMap<V> set(String key, V value) {
        put(key, value);
        return this;
    }
}
