package com.smart.system.commonlib;

/**
 * A callback that receives one result.
 */
public abstract class ResultCallback<T> {

    public abstract void call(T value);

    /** Hands the value to the callback, if there is one. */
    public static <T> void call(ResultCallback<T> callback, T value) {
        if (callback != null) {
            callback.call(value);
        }
    }
}
