package com.smart.system.commonlib;

/**
 * A callback that is handed one value.
 */
public abstract class Callback<T> {
    public abstract void call(T value);
}
