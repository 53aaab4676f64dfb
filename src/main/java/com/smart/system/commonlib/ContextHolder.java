package com.smart.system.commonlib;

import android.content.Context;

/** The app context, as given to CommonLibConfig at start. */
public class ContextHolder {

    public static Context getContext() {
        return CommonLibConfig.getInstance().getContext();
    }
}
