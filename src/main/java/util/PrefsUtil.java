package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.app.jijia.xin.todayNews.MyApplication;

/**
 * The app's own settings, kept in one preferences file.
 */
public class PrefsUtil {

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
