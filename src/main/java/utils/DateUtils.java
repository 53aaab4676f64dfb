package utils;

import java.util.Calendar;

/**
 * Date helpers.
 */
public class DateUtils {

    /** The calendar day of the time (local time) as yyyyMMdd, e.g. 20240131. */
    public static int getDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
