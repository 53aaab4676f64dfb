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
     * Passes the stored parameter to onResult. It stays null until it is assigned.
     */
    @Override
    public void run() {
        onResult(result);
    }

    /**
     * 以内置参数回调
     */
    public abstract void onResult(@Nullable T t);
}
