package com.smart.system.commonlib;

import android.content.Context;

/**
 * The application context, for code that has no context at hand.
 */
public class AppContextHolder {

    public static Context getContext() {
        return CommonLibConfig.getInstance().getContext();
    }
}
