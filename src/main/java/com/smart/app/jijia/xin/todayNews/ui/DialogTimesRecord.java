/*
 * Gson-mapped record of how often the notification-settings prompt was shown, when it was last
 * shown, and whether the user chose to open settings.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogTimesRecord {
    @Expose
    @SerializedName("times")
    int times = 0;
    @Expose
    @SerializedName("lastTimeMills")
    long lastTimeMills = 0;
    @Expose
    @SerializedName("aliveDaysOfLastShowDialog")
    int  aliveDaysOfLastShow;
    @Expose
    @SerializedName("clickGoToSettings")
    boolean clickedSettings;
}
