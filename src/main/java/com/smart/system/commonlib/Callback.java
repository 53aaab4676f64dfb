package com.smart.system.commonlib;

/**
 * The callback most callers name; the same callback as ResultCallback.
 */
public abstract class Callback<T> extends ResultCallback<T> {
}
