/*
 * Counts opens of a detail page toward two configurable thresholds, custom activation and next-day
 * retention, and sends one reportCustomActiveCond event once either threshold is reached. onCreate
 * reads config and ActiveRecordManager state and either counts the open at once (duration 0) or
 * stores a pending Runnable; onResume posts pending tasks with the configured delays, onPause
 * cancels them and onDestroy clears the handler. A delayed task counts the open only if the page
 * stays resumed for the whole delay in one stretch. Counts and condition flags live in
 * ActiveRecordManager; the one-report guard is static and shared by all instances.
 */
package app.usage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.smart.app.jijia.xin.todayNews.ConfigManager;

import log.LogUtil;

import app.config.CfgDto;

import util.HandlerUtils;

public class DetailPageActiveHelper {
    /**
     * Static, so the guard covers every helper instance in the process and resets only when the
     * process restarts.
     */
    private static boolean hasReportedActive = false; // app生命周期只回传一次（app重启可回传一次）

    /**
     * Bound to the main looper, so delayed tasks run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by onCreate when a positive delay is configured and cleared when it runs, so it fires at
     * most once per onCreate.
     */
    @Nullable
    private Runnable pendingActiveTask; // 自定义激活上传
    @Nullable
    private Runnable pendingNextDayTask; // 自定义次留上传

    /**
     * Runs after the page stayed resumed for the delay: counts this view, then checks the
     * threshold. With frequency 3 and a stored count of 2, the total becomes 3 and meets it.
     */
    private void runActiveTask(int frequency, int duration) {
        // Clearing first means a later onResume passes null instead of re-posting a task that
        // already counted.
        pendingActiveTask = null;
        ActiveRecordManager.getInstance().incrementActiveCount();
        int total = ActiveRecordManager.getInstance().getActiveCount();
        if (LogUtil.DEBUG) {
            LogUtil.debug("DetailPageActiveHelper", "自定义激活，达到一定时间 [%d] frequency[%d]", total, frequency);
        }
        // A frequency of zero or below disables the check, so the count keeps growing with no
        // report.
        if (frequency > 0 && total >= frequency) {
            ActiveRecordManager.getInstance().markActiveConditionMet();
            reportActive(frequency, duration);
        }
    }

    private void runNextDayTask(int frequency, int duration) {
        // Mirrors runActiveTask with the next-day counter and flag.
        pendingNextDayTask = null;
        ActiveRecordManager.getInstance().incrementNextDayCount();
        int total = ActiveRecordManager.getInstance().getNextDayCount();
        if (LogUtil.DEBUG) {
            LogUtil.debug("DetailPageActiveHelper", "自定义次留，达到一定时间 [%d] frequency[%d]", total, frequency);
        }
        if (frequency > 0 && total >= frequency) {
            ActiveRecordManager.getInstance().markNextDayConditionMet();
            reportActive(frequency, duration);
        }
    }

    /**
     * Both paths end here; the first to meet its threshold sends the event, later ones only mark
     * their condition in ActiveRecordManager.
     */
    private void reportActive(int frequency, int duration) {
        if (!hasReportedActive) {
            ActiveStatsReporter.reportCustomActiveCond(frequency, duration);
            hasReportedActive = true;
        }
    }

    public void onCreate(Activity activity) {
        CfgDto cfgDto = ConfigManager.getInstance().getConfig();
        // Once activation is recorded as uploaded, the activation branch is skipped, neither
        // counting nor scheduling.
        boolean success = ActiveRecordManager.getInstance().isActiveUploaded(); //回传成功
        int frequency = cfgDto.getUploadCustomActiveFrequency();
        int duration = cfgDto.getUploadCustomActiveDuration();
        boolean canReport = ActiveRecordManager.getInstance().canUploadNextDayActive();
        if (LogUtil.DEBUG) {
            LogUtil.debug("DetailPageActiveHelper", "onCreate 自定义激活 frequency[%d], duration[%d], 自定义激活是否回传成功：%s， canUploadNextDayActive[%s]", frequency, duration, success, canReport);
        }

        // 自定义激活
        if (!success) {
            // A duration of 0 counts the open immediately; a negative duration does neither and
            // leaves pendingActiveTask null.
            if (duration == 0) { //立即回传
                ActiveRecordManager.getInstance().incrementActiveCount();
                int total = ActiveRecordManager.getInstance().getActiveCount();
                if (LogUtil.DEBUG) {
                    LogUtil.debug("DetailPageActiveHelper", "自定义激活，达到一定次数 [%d] frequency[%d]", total, frequency);
                }
                if (frequency > 0 && total >= frequency) {
                    ActiveRecordManager.getInstance().markActiveConditionMet();
                    reportActive(frequency, duration);
                }
            } else if (duration > 0) {
                // The lambda captures the values read now, while onResume reads the delay from
                // config again when posting.
                pendingActiveTask = () -> runActiveTask(frequency, duration);
            }
        }

        // 自定义次留
        if (canReport) {
            // Next-day thresholds are read only when a next-day upload is allowed, and follow the
            // same immediate-or-delayed rule.
            int durationNextDay = cfgDto.getUploadCustomActiveNextDayDuration();
            int frequencyNextDay = cfgDto.getUploadCustomActiveNextDayFrequency();
            if (LogUtil.DEBUG) {
                LogUtil.debug("DetailPageActiveHelper", "onCreate 自定义次留 frequency[%d], duration[%d]", frequencyNextDay, durationNextDay);
            }

            if (durationNextDay == 0) {
                ActiveRecordManager.getInstance().incrementNextDayCount();
                int total = ActiveRecordManager.getInstance().getNextDayCount();
                if (LogUtil.DEBUG) {
                    LogUtil.debug("DetailPageActiveHelper", "自定义次留，达到一定时间 [%d] frequency[%d]", total, frequencyNextDay);
                }
                if (frequencyNextDay > 0 && total >= frequencyNextDay) {
                    ActiveRecordManager.getInstance().markNextDayConditionMet();
                    reportActive(frequencyNextDay, durationNextDay);
                }
            } else if (durationNextDay > 0) {
                pendingNextDayTask = () -> runNextDayTask(frequencyNextDay, durationNextDay);
            }
        }
    }

    public void onDestroy() {
        LogUtil.debug("DetailPageActiveHelper", "onDestroy mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]",pendingActiveTask, pendingNextDayTask);
        // Removes the specific tasks, then every remaining callback and message on this handler.
        HandlerUtils.removeCallbacks(handler, pendingActiveTask);
        HandlerUtils.removeCallbacks(handler, pendingNextDayTask);
        handler.removeCallbacksAndMessages(null);
    }

    public void onPause() {
        LogUtil.debug("DetailPageActiveHelper", "onPause mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]",pendingActiveTask, pendingNextDayTask);
        // Cancelling on pause discards elapsed time: the next onResume reposts with the full
        // delay, so a view interrupted halfway does not count.
        HandlerUtils.removeCallbacks(handler, pendingActiveTask);
        HandlerUtils.removeCallbacks(handler, pendingNextDayTask);
    }

    public void onResume() {
        CfgDto cfgDto = ConfigManager.getInstance().getConfig();
        LogUtil.debug("DetailPageActiveHelper", "onResume mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]",pendingActiveTask, pendingNextDayTask);
        // Runs on every resume, including the first after onCreate; a task that already ran or was
        // never set is null here.
        HandlerUtils.postDelayed(handler, pendingActiveTask, cfgDto.getUploadCustomActiveDuration());
        HandlerUtils.postDelayed(handler, pendingNextDayTask, cfgDto.getUploadCustomActiveNextDayDuration());
    }
}
