/*
 * Decides whether to offer pinning the 4x2 hot list widget to the home screen, and records each
 * showing so the prompt stays rare. showHotListAlert requires at least 4 alive days, search and
 * hot list on, pin support, the widget receiver in the manifest, and no widget added yet. Stored
 * limits then apply: under 3 showings, none today, 3 alive days since the last. The pending flag
 * is separate from these checks.
 */
package app.hotlist;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Size;

import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.DensityUtils;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.data.AliveDaysRecorder;
import com.smart.system.infostream.R;
import com.smart.system.infostream.module.appwidget.HotList4x2WidgetProvider;
import com.smart.system.infostream.search.data.SearchDataManager;
import com.smart.system.infostream.ui.launchWidget.AddWidgetDialog;
import com.smart.system.infostream.ui.launchWidget.LaunchWidgetHelper;
import com.smart.system.infostream.ui.launchWidget.LaunchWidgetPrefs;

import applog.AppLogger;
import dialoglistener.DialogActionListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HotListAlertHelper {
    /**
     * Null means nothing is pending; markPendingAlert only ever sets true.
     */
    private Boolean pendingAlert;

    private Boolean hasWidgetReceiver;

    /**
     * Scans the receivers declared in this package's own PackageInfo for an exact class-name
     * match; a null receiver array or any exception from the lookup yields false.
     */
    private boolean hasReceiver(Context context, String receiverClass) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS | PackageManager.GET_META_DATA);
            if (pi.receivers != null) {
                for (ActivityInfo info : pi.receivers) {
                    if (receiverClass.equals(info.name)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean isHotListWidgetRegistered(Context context) {
        // The first answer, true or false, is cached, so later calls skip the PackageManager
        // query.
        if (hasWidgetReceiver == null) {
            hasWidgetReceiver = hasReceiver(context, HotList4x2WidgetProvider.class.getName());
        }
        return hasWidgetReceiver;
    }

    // 消费一次提醒
    public boolean consumePendingAlert() {
        // Returns true once per markPendingAlert and resets, so two calls in a row give true, then
        // false.
        if (pendingAlert != null) {
            pendingAlert = null;
            return true;
        }
        return false;
    }

    // 弹出弹窗
    public boolean showHotListAlert(final Activity activity, final String source) {
        int aliveDays = AliveDaysRecorder.getInstance().getAliveDays();
        // Below 4 alive days the prompt is never shown, regardless of the stored limits.
        if (aliveDays < 4) {
            if(AppLogger.enabled) AppLogger.debug("HotListAlertHelper","showHotListAlert 活跃天数小于4");
            return false;
        }
        // 检测热榜是否开关打开
        if (!SearchDataManager.getInstance().isSearchEnabled() || !SearchDataManager.getInstance().isHotListEnabled()) {
            if(AppLogger.enabled) AppLogger.debug("HotListAlertHelper","showHotListAlert 不支持热榜");
            return false;
        }
        // 检测是否支持直接添加
        if (!LaunchWidgetHelper.isPinWidgetSupported()) {
            if(AppLogger.enabled) AppLogger.debug("HotListAlertHelper","showHotListAlert 不支持直接添加");
            return false;
        }
        // 检测此应用是否有HotList4x2WidgetProvider
        if (!isHotListWidgetRegistered(activity)) {
            if(AppLogger.enabled) AppLogger.debug("HotListAlertHelper","showHotListAlert 没集成HotList4x2WidgetProvider");
            return false;
        }
        // 检测是否已经添加
        if (LaunchWidgetHelper.isWidgetAdded(activity, HotList4x2WidgetProvider.class)) {
            if(AppLogger.enabled) AppLogger.debug("HotListAlertHelper","showHotListAlert 已经添加了");
            return false;
        }
        long curTime = TimeUtils.currentTimeMillis();
        SimpleDateFormat sdf = DateUtils.dateFormat.get();
        // The same-day test compares formatted calendar date strings, not elapsed hours.
        String curDateStr = sdf.format(DateUtils.toDate(curTime));
        // 获取提醒参数
        HotListAlertPrefsParams autoAlertParams = LaunchWidgetPrefs.getInstance()
                .getObject(activity, 
                        "last_alert_widget_hotlist_dialog_time",
                        HotListAlertPrefsParams.class);
        // With no stored object this is the first showing, and every counter starts at 0.
        if (autoAlertParams == null) {
            autoAlertParams = new HotListAlertPrefsParams();
        }
        if(AppLogger.enabled) AppLogger.debugFormat("HotListAlertHelper","showHotListAlert autoAlertParams:%s, curDateStr:%s, curAliveDays:%d", autoAlertParams, curDateStr, aliveDays);
        // 提醒次数要小于3次
        if (autoAlertParams.alertCount >= 3) {
            AppLogger.debug("HotListAlertHelper","showHotListAlert 提醒次数已经超过3次");
            return false;
        }
        // 上一次提醒时间不是今天
        long lastAlertTime = autoAlertParams.lastAlertTime;
        // A lastAlertTime of 0 means the prompt was never shown, so the date comparison is
        // skipped.
        if (lastAlertTime > 0) {
            Date lastAlertDate = DateUtils.toDate(lastAlertTime);
            String lastDateStr = sdf.format(lastAlertDate);
            if (lastDateStr.equals(curDateStr)) {
                AppLogger.debug("HotListAlertHelper","showHotListAlert 今天已经提醒了");
                return false;
            }
        }
        // 距上一次提醒时间要大于3天
        long curAliveDays = aliveDays;
        // Example: last shown at alive day 5 and now at day 7 gives 7 - 5 = 2 < 3, so no prompt;
        // at day 8 it may show. On a first showing lastAlertAliveDays is 0 and aliveDays is at
        // least 4, so this test passes.
        if ((curAliveDays - autoAlertParams.lastAlertAliveDays) < 3) {
            AppLogger.debug("HotListAlertHelper","showHotListAlert 距上次提醒时间小于3天");
            return false;
        }
        // The counters are saved before the dialog opens, so a showing counts whatever the user
        // chooses.
        autoAlertParams.alertCount++;
        autoAlertParams.lastAlertTime = curTime;
        autoAlertParams.lastAlertAliveDays = curAliveDays;
        LaunchWidgetPrefs.getInstance()
                .putObject(activity,
                        "last_alert_widget_hotlist_dialog_time",
                        autoAlertParams);

        // 显示弹窗
        AddWidgetDialog.show(activity, 
                source,
                "hotList4x2",
                R.drawable.smart_info_widget_preview4x2_hot,
                new Size(DensityUtils.dp2px(activity, 272), DensityUtils.dp2px(activity, 129)),
                new DialogActionListener() {
                    @Override
                    public void onPositive() {
                        super.onPositive();
                        LaunchWidgetHelper.requestPinWidget(activity, null, source, HotList4x2WidgetProvider.class);
                    }
                    
                    @Override
                    public void onNegative() {
                        super.onNegative();
                    }
                });
        // True means the dialog was requested, not that the widget was added.
        return true;
    }

    public void markPendingAlert() {
        pendingAlert = true;
    }
}
