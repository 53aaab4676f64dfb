/*
 * A singleton front for longs in PrefsUtil's "app_prefs" store that takes the context explicitly,
 * so its keys match those written through PrefsUtil.
 */
package prefs;

import android.content.Context;

import util.PrefsUtil;

/** The SDK's access to the app's preference store (util.PrefsUtil). */
public class PreferenceHelper {

    private static final PreferenceHelper INSTANCE = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return INSTANCE;
    }

    public void putLong(Context context, String key, long value) {
        // apply() writes to disk in the background, but a getLong that follows already sees the
        // value.
        PrefsUtil.prefs(context).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String key, long defValue) {
        return PrefsUtil.prefs(context).getLong(key, defValue);
    }
}
