package com.smart.app.jijia.xin.todayNews;

import androidx.annotation.Nullable;

/**
 * 带参数的Runnable
 *
 * @param <T> 参数类型
 */
public abstract class FnRunnable<T> implements Runnable {
    private T result;// 内置参数

    /**
     * Passes the stored parameter to onResult. It stays null until setArg assigns it.
     */
    @Override
    public void run() {
        onResult(result);
    }

    /**
     * 设置内置参数
     */
    public FnRunnable<T> setArg(@Nullable T t) {
        result = t;
        return this;
    }

    /**
     * 以内置参数回调
     */
    public abstract void onResult(@Nullable T t);
}
