/*
 * Records the hot list prompt's history as a Gson-mapped object: when it was last shown, the
 * alive-day count at that time, and how many times it has been shown. A fresh instance has all
 * three at 0.
 */
package app.hotlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 热榜小弹窗
 */
public class HotListAlertPrefsParams {
    // 上次提醒时间
    @Expose
    @SerializedName("lastAlertTime")
    public long lastAlertTime;

    // 上次提醒对应的天数
    @Expose
    @SerializedName("lastAlertAliveDays")
    public long lastAlertAliveDays;

    // 提醒次数
    @Expose
    @SerializedName("alertCount")
    public long alertCount;

    @Override
    public String toString() {
        return "HotListAlertPrefsParams{" +
                "lastAlertTime=" + lastAlertTime +
                ", lastAlertAliveDays=" + lastAlertAliveDays +
                ", alertCount=" + alertCount +
                '}';
    }
}
