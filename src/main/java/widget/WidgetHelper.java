package widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.smart.app.jijia.xin.todayNews.MyApplication;

import java.util.Calendar;
import java.util.List;

import helper.ServerTime;
import util.LogUtil;

/**
 * The float balls' and the settings widget rows' states and links.
 */
public class WidgetHelper {
    private static final String TAG = "WidgetHelper";

    /** Takes each ball's period from the current local time (the server's clock). */
    public static void updateBallStates(Context context, List<WidgetInfo> balls) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(ServerTime.currentTimeMillis());
        for (WidgetInfo ball : balls) {
            ball.updateState(now);
        }
    }

    public static boolean isAvailable(WidgetInfo ball) {
        return ball.isAvailable();
    }

    /** Readies the settings rows' states before they are read. */
    public static void prepare(Context context, @Nullable List<WidgetInfo> widgetInfos) {
        if (widgetInfos != null) {
            updateBallStates(context, widgetInfos);
        }
    }

    public static boolean isShowInSetting(WidgetInfo widgetInfo) {
        return widgetInfo.isShowInSetting() && widgetInfo.isAvailable() && !TextUtils.isEmpty(widgetInfo.getDeeplink());
    }

    public static boolean openBall(@Nullable Activity activity, WidgetInfo ball) {
        return open(activity, ball);
    }

    /** Opens the widget's deeplink; false when it is missing or nothing handles it. */
    public static boolean open(@Nullable Activity activity, WidgetInfo widgetInfo) {
        String deeplink = widgetInfo.getDeeplink();
        if (TextUtils.isEmpty(deeplink)) {
            return false;
        }
        Context context = activity != null ? activity : MyApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtil.debug(TAG, "open no handler for " + deeplink);
            return false;
        }
    }
}
