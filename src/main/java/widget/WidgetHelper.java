package widget;

import android.content.Context;

import java.util.List;

import balls.WidgetInfo;

/**
 * The config's widget rows: which show in the settings, and what a tap on one opens.
 */
public class WidgetHelper {

    public static void prepare(Context context, List<WidgetInfo> widgetInfos) {
    }

    public static boolean isShowInSetting(WidgetInfo widgetInfo) {
        return true;
    }

    public static void open(Context context, WidgetInfo widgetInfo) {
    }
}
