/*
 * Decides when to prompt the user to turn on app notifications, and records each answer in a
 * persisted DialogTimesRecord. showIfNeeded checks that notifications are off and no prompt is on
 * screen. It then compares the current alive-day count with the count stored at the last answered
 * prompt, using a gap that grows with the number of prompts already answered. showDialog shows the
 * prompt. Only a button press updates and saves the record, and only the positive button reaches
 * the listener.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.app.jijia.xin.todayNews.analysis.DataMap;

import callback.DialogCallback;
import app.dialog.NotificationSettingsDialog;
import stats.StatsUtils;
import tools.AliveDaysUtils;
import util.LogUtil;
import util.PrefsUtil;

/**
 * 通知设置
 *
 */
public class NotificationSettingsHelper {

    /**
     * Called only after the positive button. times is the total from the record after this
     * answer's increment.
     */
    public interface OnDialogResultListener {
        /**
         * @param times 当次弹窗的总次数
         */
        void onResult(int times);
    }


    /** Whether the prompt is on screen: one at a time. */
    private static boolean showing;

    /**
     * aliveDays is what gets stored as aliveDaysOfLastShow when a button is pressed. Dismissing
     * without a button leaves the record untouched, so that prompt does not count.
     */
    public static void showDialog(Activity activity, int aliveDays, OnDialogResultListener listener) {
        showing = true;
        NotificationSettingsDialog.showSettingsDialogWithoutText(activity, new DialogCallback() {
            @Override
            public void onDismiss() {
                showing = false;
            }

            @Override
            public void onNegative() {
                super.onNegative();
                // Passing null keeps the earlier clickedSettings value, so one positive answer
                // stays recorded after later negative ones.
                DialogTimesRecord dialogTimes = updateRecord(System.currentTimeMillis(), aliveDays, null);
                StatsUtils.onEvent(activity, "notification_setting_dialog", DataMap.create().putString("which", "negative").putInt("times", dialogTimes.times));
            }

            @Override
            public void onPositive() {
                super.onPositive();
                // The listener receives the count after the increment: a first positive answer
                // reports 1.
                DialogTimesRecord dialogTimes = updateRecord(System.currentTimeMillis(), aliveDays, Boolean.TRUE);
                StatsUtils.onEvent(activity, "notification_setting_dialog", DataMap.create().putString("which", "positive").putInt("times", dialogTimes.times));

                if (listener != null) {
                    listener.onResult(dialogTimes.times);
                }
            }
        });
    }

    /**
     * 判断是否需要弹窗，如果需要弹窗，就展示弹窗
     *
     * @return 如果展示了弹窗，就返回true，no返回false
     */
    public static boolean showIfNeeded(Activity activity, OnDialogResultListener listener) {
        boolean enabled = areNotificationsEnabled();
        if (LogUtil.DEBUG) {
            LogUtil.d("NotificationSettings", "check areNotificationsEnabled:" + enabled);
        }

        // A record is loaded only when notifications are off and no prompt is open, so at most one
        // prompt is on screen at a time.
        if (!enabled && !showing) {
            DialogTimesRecord dialogTimes = getRecord();
            long curTime = System.currentTimeMillis();
            if (LogUtil.DEBUG) {
                LogUtil.d("NotificationSettings", "check dialogTimes:" + dialogTimes + ", curTime:" + curTime);
            }

            int aliveDays = AliveDaysUtils.getAliveDays();
            int times = dialogTimes.times;
            // A first prompt waits until the user has reached at least 4 alive days.
            if (times == 0) {
                //第一次显示
                if (LogUtil.DEBUG) {
                    LogUtil.d("NotificationSettings", "check aliveDays:" + aliveDays);
                }
                if (aliveDays >= 4) {
                    showDialog(activity, aliveDays, listener);

                    return true;
                }
            } else if (times == 1) {
                //第二次显示
                if (Math.abs(aliveDays - dialogTimes.aliveDaysOfLastShow) > 3) {
                    showDialog(activity, aliveDays, listener);

                    return true;
                }
            } else if (times == 2) {
                //第三次显示
                if (Math.abs(aliveDays - dialogTimes.aliveDaysOfLastShow) > 7) {
                    showDialog(activity, aliveDays, listener);

                    return true;
                }
            } else if (times >= 3) {
                //第三次以上，每7天显示
                if (Math.abs(aliveDays - dialogTimes.aliveDaysOfLastShow) > 7) {
                    showDialog(activity, aliveDays, listener);

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Loaded from prefs once per process. updateRecord changes this same instance, so later reads
     * see the new counts without reading prefs again.
     */
    private static DialogTimesRecord cachedRecord;
    @NonNull
    private static DialogTimesRecord getRecord() {
        if (cachedRecord == null) {
            DialogTimesRecord dialogTimes = (DialogTimesRecord) PrefsUtil.getObject("notification_settings_dialog_times", DialogTimesRecord.class);
            if (dialogTimes != null) {
                cachedRecord = dialogTimes;
            } else {
                // When nothing is stored, a fresh record with times 0 is used, so the first-prompt
                // rule applies.
                cachedRecord = new DialogTimesRecord();
            }
        }

        return cachedRecord;
    }

    /**
     * Increments the count, stamps the alive days and the time, then saves the whole record under
     * the same key getRecord reads.
     */
    private static DialogTimesRecord updateRecord(long curTimes, int aliveDays, Boolean clicked) {
        DialogTimesRecord dialogTimes = getRecord();
        dialogTimes.times++;
        dialogTimes.aliveDaysOfLastShow = aliveDays;
        dialogTimes.lastTimeMills = curTimes;
        dialogTimes.clickedSettings = clicked != null ? clicked : dialogTimes.clickedSettings;
        PrefsUtil.putObject("notification_settings_dialog_times", dialogTimes);

        return dialogTimes;
    }

    /**
     * app通知栏是否开启
     *
     * @return 是否开启
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(MyApplication.getContext()).areNotificationsEnabled();
    }
}
