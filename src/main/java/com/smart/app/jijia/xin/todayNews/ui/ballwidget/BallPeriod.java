/*
 * A Gson-loaded configuration entry for the ball widget: a deeplink, an image URL and an animation
 * URL, active within an optional date window and a set of daily time windows. isVailRange first
 * checks the date bounds, then the time of day. Both the bounds and the time windows are parsed
 * lazily from the raw strings on first use and cached in fields. equals and hashCode compare only
 * the six configured fields, not these caches.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import utils.DateUtils;
import com.smart.system.commonlib.HandlerUtils;

@Keep
public class BallPeriod {
    @SerializedName("dateRangeStart")
    @Expose
    private String dateRangeStart;
    @SerializedName("dateRangeEnd")
    @Expose
    private String dateRangeEnd;
    @SerializedName("timeRange")
    @Expose
    private List<String> timeRange;
    @SerializedName("deeplink")
    @Expose
    private String deeplink;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("animUrl")
    @Expose
    private String animUrl;

    /**
     * Caches the start and end bounds in milliseconds. 0 means not yet parsed. -1 means the string
     * was missing or did not parse, and isVailRange treats it as an open bound.
     */
    private long[] dateRangeTimeMIlls = {0, 0};

    /**
     * Null until the first getTimeRange call, then holds the parsed windows as (start, end) pairs.
     */
    private List<Pair<Float, Float>> timeRangeList;


    /**
     * day的开始和结束
     */
    private long[] getDateRange() {

        if (dateRangeTimeMIlls[0] == 0) {
            //计算开始

            Date date = DateUtils.parse(this.dateRangeStart);
            if (date != null) {
                dateRangeTimeMIlls[0] = date.getTime();
            } else {
                dateRangeTimeMIlls[0] = -1;
            }
        }

        if (dateRangeTimeMIlls[1] == 0) {
            //计算结束
            Date date = DateUtils.parse(this.dateRangeEnd);
            if (date != null) {
                dateRangeTimeMIlls[1] = date.getTime();
            } else {
                dateRangeTimeMIlls[1] = -1;
            }
        }

        return dateRangeTimeMIlls;
    }

    /**
     * 一天的时间范围，配置格式如 ["09:10-15:20","19:30-23:00"]
     */
    private List<Pair<Float, Float>> getTimeRange() {

        // Entries that are not exactly two parts around "-", or whose hour or minute parts give
        // -1, are dropped without error. If every entry is dropped, the list is empty.
        if (timeRangeList == null) {
            //计算时间

            timeRangeList = new ArrayList<>();
            int size = HandlerUtils.size(timeRange);
            for (int i = 0; i < size; i++) {
                String s = timeRange.get(i);
                String[] ts = HandlerUtils.split(s, "-");
                if (ts != null && ts.length == 2) {
                    String[] t1 = HandlerUtils.split(ts[0], ":");
                    String[] t2 = HandlerUtils.split(ts[1], ":");

                    if (t1 != null && t1.length >= 2) {
                        int hh = HandlerUtils.parseInt(t1[0], -1);
                        if (hh != -1) {
                            int mm1 = HandlerUtils.parseInt(t1[1], -1);
                            if (mm1 != -1) {
                                if (t2 != null && t2.length >= 2) {
                                    int hh2 = HandlerUtils.parseInt(t2[0], -1);
                                    if (hh2 != -1) {
                                        int mm2 = HandlerUtils.parseInt(t2[1], -1);
                                        if (mm2 != -1) {
                                            // Time is encoded as hour plus minutes/100, so
                                            // "09:10-15:20" becomes (9.10, 15.20). Minutes stay
                                            // below 100, so the order of the floats matches the
                                            // order of the clock times.
                                            timeRangeList.add(new Pair<>(hh + mm1 / 100f, hh2 + mm2 / 100f));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return timeRangeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BallPeriod that = (BallPeriod) o;
        // Two instances with the same configured fields are equal whether or not their caches have
        // been filled. hashCode uses the same six fields.
        return  Objects.equals(deeplink, that.deeplink)
                && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(animUrl, that.animUrl)
                && Objects.equals(dateRangeStart, that.dateRangeStart)
                && Objects.equals(dateRangeEnd, that.dateRangeEnd)
                && Objects.equals(timeRange, that.timeRange);
    }

    /**
     * 是否在时间范围内
     */
    public boolean isVailRange(Calendar calendar) {

        //验证天
        long timeInMillis = calendar.getTimeInMillis();
        long[] dateRange = getDateRange();
        // Both bounds are inclusive; a missing bound does not restrict that side.
        if ((dateRange[0] == -1 || timeInMillis >= dateRange[0])
                && (dateRange[1] == -1 || timeInMillis <= dateRange[1])) {
            //验证一天内时间段
            List<Pair<Float, Float>> timeRange = getTimeRange();
            // Uses the same hour.minutes encoding: 15:20 gives 15.2, which falls inside (9.10,
            // 15.20) because both ends are inclusive.
            float hh = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 100f;
            // With no valid windows the loop never matches, so the method returns false even
            // inside the date range.
            for (int i = 0; i < timeRange.size(); i++) {
                Pair<Float, Float> pair = timeRange.get(i);
                if (hh >= pair.key && hh <= pair.value) {

                    return true;
                }
            }
        }

        return false;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int hashCode() {

        return Objects.hash(deeplink, imageUrl, animUrl, dateRangeStart, dateRangeEnd, timeRange);
    }

    @Override
    public String toString() {
        // Prints only the date and time fields, not the deeplink or URLs.
        return "BallPeriod{" +
                "dateRangeStart='" + dateRangeStart + '\'' +
                ", dateRangeEnd='" + dateRangeEnd + '\'' +
                ", timeRange=" + timeRange +
                '}';
    }
}
