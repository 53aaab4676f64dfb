package com.smart.system.commonlib;

import android.content.Context;

/**
 * The application context that CommonLibConfig was given at start.
 */
public class ContextHolder {

    public static Context getContext() {
        return CommonLibConfig.getInstance().getContext();
    }
}
