package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import helper.ServerTime;

/**
 * Alive days: the days on which the app was used since its first start. MyApplication records
 * each start; a start on a day not yet counted adds one.
 */
public class AppUsageUtils {

    public static void recordAliveDay() {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(ServerTime.currentTimeMillis()));
        if (!today.equals(PrefsUtil.getString("alive_last_day", null))) {
            PrefsUtil.putString("alive_last_day", today);
            PrefsUtil.putInt("alive_days", getAliveDays() + 1);
        }
    }

    public static int getAliveDays() {
        return PrefsUtil.getInt("alive_days", 0);
    }
}
