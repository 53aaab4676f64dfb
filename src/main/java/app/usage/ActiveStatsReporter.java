/*
 * Builds analytics events for OAID lookup outcomes, custom activation conditions, minors-mode
 * dialogs and toggles, activation request results and widget guide interactions, and sends each
 * through EventReporter with the application context. Every method is static and keeps no state:
 * it fills one DataMap, often with device brand, manufacturer and app channel, then makes a single
 * onEvent call. Several methods take boxed Boolean or Integer parameters and add the matching
 * field only when it is non-null.
 */
package app.usage;

import android.os.Build;
import android.text.TextUtils;

import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.app.jijia.xin.todayNews.analysis.DataMap;
import com.smart.system.commonlib.util.oaid.OAIdUtils;

import request.RequestResult;
import stats.ErrorInfo;
import stats.EventReporter;
import widget.WidgetInfo;

import util.AppUsageUtils;

/**
 * 统计事件上报
 */
public class ActiveStatsReporter {
    /**
     * OAID获取结果的统计
     */
    public static void reportOaid(String reason) {
        // The OAID is reduced to one of four result strings; only that result is sent, never the
        // raw identifier.
        String result;
        // The all-zero identifier is tested first so it gets its own "000" result instead of
        // counting as ok.
        if ("00000000-0000-0000-0000-000000000000".equals(reason)) {
            result = "000";
        } else if (TextUtils.isEmpty(reason)) {
            // An empty or null value is split by whether the OAID SDK reports the device as
            // supported, separating a failed lookup from an unsupported device.
            if (OAIdUtils.isSupported()) {
                result = "failure"; //SDK支持，但是获取失败
            } else {
                result = "failure_device_not_supported"; //SDK不支持
            }
        } else {
            result = "ok";
        }

        // Model, manufacturer, brand and API level travel with the result so outcomes can be
        // broken down by device.
        EventReporter.onEvent(MyApplication.getContext(), "get_oaid", DataMap.create()
                .putString("oaid", result)
                .putString("model", Build.MODEL)
                .putString("manufacturer", Build.MANUFACTURER)
                .putString("brand", Build.BRAND)
                .putInt("sdk_int", Build.VERSION.SDK_INT));
    }

    /**
     * 达到自定义激活条件回传统计
     */
    public static void reportCustomActiveCond(int frequency, int duration) {
        // Sends the configured count and duration thresholds, not the user's actual counts;
        // DetailPageActiveHelper passes its config values here.
        EventReporter.onEvent(MyApplication.getContext(), "meet_custom_active_cond", DataMap.create()
                .putInt("detailCount", frequency)
                .putInt("detailTime", duration)
                .putString("appChannel", MyApplication.getChannel())
        );
    }

    /**
     * 青少年模式弹窗按钮点击
     */
    public static void reportMinorsModeBtnClick(String btnClick) {
        EventReporter.onEvent(MyApplication.getContext(),"minors_mode_btn_click", DataMap.create()
                .putString("btnClick", btnClick)
        );
    }

    /**
     * 青少年模式的弹窗触发
     */
    public static void reportMinorsModeDialog(String scene, Integer clickBtn) {
        // Days alive are read before the button mapping so the event carries how long the app has
        // been in use.
        int aliveDays = AppUsageUtils.getAliveDays();
        String btnClick = null;
        // Codes 1, 2 and 3 become to_set, I_got and not_prompt; a null code or any other value
        // leaves btnClick null, which is still handed to putString.
        if(clickBtn != null) {
            switch (clickBtn) {
                case 2:
                    btnClick = "I_got";
                    break;
                case 1:
                    btnClick = "to_set";
                    break;
                case 3:
                    btnClick = "not_prompt";
                    break;
            }
        }

        // Days above 30 share one value: 45 is sent as "30+", while 7 stays "7".
        EventReporter.onEvent(MyApplication.getContext(),"minors_mode_dialog", DataMap.create()
                .putString("scene", scene)
                .putString("btnClick", btnClick)
                .putString("aliveDays", aliveDays > 30 ? "30+" : String.valueOf(aliveDays))
        );
    }

    /**
     * 青少年模式开关
     */
    public static void reportMinorsModeToggle(String action) {
        EventReporter.onEvent(MyApplication.getContext(),"minors_mode_toggle", DataMap.create()
                .putString("action", action)
        );
    }

    /**
     * 满足激活条件，但是没回传激活的统计
     */
    public static void reportActiveBreakReason(String eventType, String breakReason, Integer diffDay) {
        DataMap dataMap = DataMap.create();
        dataMap.putString("brand", Build.BRAND)
                .putString("manufacturer", Build.MANUFACTURER)
                .putString("appChannel", MyApplication.getChannel())
                .putString("breakReason", breakReason)
                .putString("eventType", eventType);
        // diffDay is sent as a string when given; a null diffDay leaves the key out.
        if(diffDay != null) {
            dataMap.putString("diffDay", String.valueOf(diffDay));
        }

        EventReporter.onEvent(MyApplication.getContext(), "upload_active_break_reason", dataMap);
    }

    /**
     * 激活接口调用完成统计
     */
    public static void reportRequestResult(String eventName, RequestResult result, String reqDate) {
        // result is dereferenced without a check, so callers pass a non-null RequestResult;
        // success is always recorded and the event name comes from the caller.
        DataMap dataMap = DataMap.create()
                .putString("brand", Build.BRAND)
                .putString("manufacturer", Build.MANUFACTURER)
                .putString("appChannel", MyApplication.getChannel())
                .putBoolean("success", result.success) // 成功
                .putString("reqDate", reqDate);
        ErrorInfo errorInfo = result.error;
        // Error code and message are added only when the result carries an ErrorInfo.
        if (errorInfo != null) {
            dataMap.putString("errorCode", errorInfo.code);
            dataMap.putString("errorMessage", result.error.message);
        }
        EventReporter.onEvent(MyApplication.getContext(), eventName, dataMap);
    }

    public static void reportCustomActiveNextDay(String reason, RequestResult result, String frequencyNextDay) {
        // The reason argument is stored under diffDay and frequencyNextDay under reqDate, and the
        // event name is fixed rather than passed in.
        DataMap dataMap = DataMap.create()
                .putString("brand", Build.BRAND)
                .putString("manufacturer", Build.MANUFACTURER)
                .putString("appChannel", MyApplication.getChannel())
                .putBoolean("success", result.success) // 成功
                .putString("reqDate", frequencyNextDay)
                .putString("diffDay", reason);
        ErrorInfo errorInfo = result.error;
        // As in reportRequestResult, error details are added only when present.
        if (errorInfo != null) {
            dataMap.putString("errorCode", errorInfo.code);
            dataMap.putString("errorMessage", result.error.message);
        }
        EventReporter.onEvent(MyApplication.getContext(), "upload_custom_active_next_day", dataMap);
    }

    /**
     * 引导弹窗点击
     */
    public static void reportWidgetClick(WidgetInfo info, Boolean isDefault, String type, Boolean isMultiple, Boolean success) {
        DataMap dataMap = DataMap.create()
                .putString("which", info.getId())
                .putString("name", info.getName())
                .putString("from", type);
        // Each nullable flag adds its key only when non-null, so callers can pass null for fields
        // that do not apply.
        if(isDefault != null) {
            dataMap.putBoolean("isDefault", isDefault);
        }
        if(isMultiple != null) {
            // true becomes status "multiple", false becomes "single".
            dataMap.putString("status", isMultiple ? "multiple" : "single");
        }
        if(success != null) {
            dataMap.putBoolean("isChecked", success);
        }

        EventReporter.onEvent(MyApplication.getContext(), "widget_click", dataMap);
    }

    /**
     * 引导列表曝光
     */
    public static void reportWidgetHpExposure(WidgetInfo info, boolean isDefault) {
        // Here isDefault is a primitive, so unlike reportWidgetClick it is always sent.
        EventReporter.onEvent(MyApplication.getContext(), "widget_hp_exp",
                DataMap.create()
                    .putString("which", info.getId())
                    .putString("name", info.getName())
                    .putBoolean("isDefault", isDefault));
    }

    /**
     * 引导列表长按
     */
    public static void reportWidgetHpLongPress(WidgetInfo info, boolean isDefault) {
        EventReporter.onEvent(MyApplication.getContext(), "widget_hp_longpress",
                DataMap.create()
                    .putString("which", info.getId())
                    .putString("name", info.getName())
                    .putBoolean("isDefault", isDefault));
    }

    /**
     * 开关点击
     */
    public static void reportWidgetSwitchClick(boolean isChecked) {
        EventReporter.onEvent(MyApplication.getContext(), "widget_switch_click",
                DataMap.create().putBoolean("isChecked", isChecked));
    }

}
