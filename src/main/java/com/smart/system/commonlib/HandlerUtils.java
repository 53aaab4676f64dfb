package com.smart.system.commonlib;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class HandlerUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
