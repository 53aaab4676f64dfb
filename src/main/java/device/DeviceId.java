/*
 * Returns a per-install id: on the first call a random UUID, with its dashes removed to leave 32
 * hex characters, is stored under "device_id", and later calls read it back.
 */
package device;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.app.jijia.xin.todayNews.PrefsUtils;

import java.util.UUID;

/**
 * This device's id: made once, then kept in the app's preferences.
 */
public class DeviceId {

    public static String get(Context context) {
        SharedPreferences prefs = PrefsUtils.prefs(context);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
