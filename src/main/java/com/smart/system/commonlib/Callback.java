package com.smart.system.commonlib;

/** A result handed back to the caller. */
public interface Callback<T> {
    void call(T t);
}
