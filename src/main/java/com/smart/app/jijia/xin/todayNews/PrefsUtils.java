package com.smart.app.jijia.xin.todayNews;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class PrefsUtils {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }
}
