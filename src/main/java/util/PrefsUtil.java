/*
 * Reads and writes typed values in the private "app_prefs" preferences. The context-free forms
 * take their context from ContextHolder, and every put is committed with apply(). Objects are
 * stored as JSON strings, so putObject and getObject pair on the same key when given a matching
 * type.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.system.commonlib.ContextHolder;
import com.smart.system.commonlib.JsonUtils;

import java.lang.reflect.Type;

/**
 * The app's one preference store. SpUtils, PrefsUtils and PreferenceHelper are names of it, so a
 * key written through one is read through another.
 */
public class PrefsUtil {

    /**
     * Any context of the app reaches the same file, because the name and mode are fixed.
     */
    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * ContextHolder must already hold a context before any context-free method runs.
     */
    public static SharedPreferences prefs() {
        return prefs(ContextHolder.getContext());
    }

    public static SharedPreferences.Editor edit() {
        return prefs().edit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply() makes the value visible to reads at once and writes it to disk in the
        // background.
        edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    /** The object stored as JSON under the key, or null. */
    public static Object getObject(String key, Type type) {
        return JsonUtils.fromJson(getString(key, null), type);
    }

    public static void putObject(String key, Object value) {
        // The JSON text is an ordinary string entry, so getString on the same key returns it.
        putString(key, JsonUtils.toJson(value));
    }
}
