/*
 * Keeps a four-level font size choice and maps it to scale factors, labels and feed font size
 * values. It also drives the dialogs that change that choice. getScaleLevel lazily loads the level
 * from preferences into a static cache, and if no level is saved it migrates a stored legacy
 * float. showFontScaleDialog previews each choice through the listener. On dismissal it either
 * logs an unchanged event or opens a confirmation dialog: confirming stores the level and restarts
 * the process, while cancelling reverts the preview. The remaining helpers apply a chosen scale to
 * a copied Configuration or to live Resources.
 */
package com.smart.app.jijia.xin.todayNews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Process;
import androidx.annotation.IntRange;
import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.smart.app.jijia.xin.todayNews.analysis.DataMap;
import com.smart.system.commonlib.CommonUtils;
import com.smart.app.jijia.xin.todayNews.ui.CustomDialog;
import com.smart.app.jijia.xin.todayNews.widget.DraggableRadioGroup;
import com.smart.system.commonlib.analysis.StatisticsUtils;

/**
 * 字号设置
 *
 */
public class FontScaleSetting {
    private static final int DEFAULT_LEVEL = 1;
    /**
     * Indexed by level 0 to 3; FONT_SCALE_LABELS and CPU_FONT_SIZES must keep the same length and
     * order, because every lookup shares the index from indexOfScale or getScaleLevel.
     */
    private static final float[] FONT_SCALES = new float[]{0.8f, 1.0f, 1.2f, 1.4f};
    /**
     * Index i of this old table maps to level i. For example, a stored legacy 1.6 sits at index 3
     * and becomes level 3, scale 1.4, after migration.
     */
    @Deprecated
    private static final float[] LEGACY_FONT_SCALES = new float[]{1.0f, 1.2f, 1.4f, 1.6f};    // 旧版本的字号，需要迁移
    private static final String[] FONT_SCALE_LABELS = new String[]{"小", "标准", "大", "超大"};
    public static final String[] CPU_FONT_SIZES = new String[]{
            CpuLpFontSize.REGULAR.getValue(), CpuLpFontSize.LARGE.getValue(),
            CpuLpFontSize.EXTRA_LARGE.getValue(), CpuLpFontSize.XX_LARGE.getValue()
    };

    /**
     * A static cache; null means not yet loaded. It is set only by getScaleLevel and
     * applyScaleLevel.
     */
    private static @IntRange(from = 0, to = 3) Integer scaleLevel;

    /**
     * Scales not found in FONT_SCALES fall back to index 1; for example, 1.1f returns the label at
     * index 1.
     */
    public static String getScaleLabel(float scale) {
        int index = indexOfScale(scale);
        return FONT_SCALE_LABELS[index];
    }

    public static int toCpuFontLevel(float scale) {
        int level;
        // Indices 0, 1, 2 and 3 map to levels 2, 3, 4 and 5. A scale missing from FONT_SCALES also
        // gets 3, because indexOfScale returns 1 for it.
        switch (indexOfScale(scale)) {
            case 0:
                level = 2;
                break;
            case 2:
                level = 4;
                break;
            case 3:
                level = 5;
                break;
            default:
                level = 3;
                break;
        }
        return level;
    }

    public static String getCpuFontSize(float scale) {
        int index = indexOfScale(scale);
        return CPU_FONT_SIZES[index];
    }

    private static int indexOfScale(float scale) {
        for (int i = 0; i < FONT_SCALES.length; i++) {
            // Uses exact float equality, so only values identical to the table entries match; for
            // example, 0.8000001f falls back to 1.
            if (scale == FONT_SCALES[i]) {
                return i;
            }
        }
        return 1;
    }

    @IntRange(from = 0, to = 3)
    public static int getScaleLevel(Context context) {
        // The level is loaded once per process. A preference written other than by applyScaleLevel
        // is not seen until the process restarts.
        if (scaleLevel == null) {
            // The default is set first, so missing data, or a legacy value absent from the old
            // table, leaves level 1.
            scaleLevel = DEFAULT_LEVEL;

            SharedPreferences sp = PrefsUtils.prefs(context);
            int level = sp.getInt("font_scale_level", -1);
            if (level >= 0) {
                // Clamped to the top index; for example, a stored 7 becomes 3. A stored negative
                // value is treated as absent.
                scaleLevel = Math.min(level, FONT_SCALES.length - 1);
            } else {    // 迁移旧版本的字号
                float lastFontScale = sp.getFloat("font_scale", -1);    // 旧版本的字号
                // -1 means no legacy key; for example, a legacy 1.2 matches index 1 and yields
                // level 1. The migrated level is kept only in memory until applyScaleLevel
                // persists a choice.
                if (lastFontScale != -1) {
                    for (int i = 0; i < LEGACY_FONT_SCALES.length; i++) {
                        if (LEGACY_FONT_SCALES[i] == lastFontScale) {
                            scaleLevel = Math.min(i, FONT_SCALES.length - 1);
                            break;
                        }
                    }
                }
            }
        }
        return scaleLevel;
    }

    public static float getCurrentScale(Context context) {
        return FONT_SCALES[getScaleLevel(context)];
    }

    /**
     * 创建一个缩放的context
     */
    public static Context createScaledContext(String msg, Context context, float fontScale) {
        // Works on a copy, so only the new context sees the changed fontScale and the source
        // Resources configuration is left as it was.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Log.d("FontScaleSetting", msg + ", createConfigurationContext config.fontScale=" + config.fontScale + ", fontScale:" + fontScale);
        config.fontScale = fontScale;
        Context newCtx = context.createConfigurationContext(config);
        Log.d("FontScaleSetting", msg + ", createConfigurationContext baseCtx:" + context + ", newCtx:" + newCtx);
        return newCtx;
    }

    public static void applyFontScale(Resources resources, float fontScale) {
        Configuration configuration = resources.getConfiguration();
        // Unlike createScaledContext, this mutates the live configuration in place and pushes it
        // back through updateConfiguration. The call is skipped when the scale already matches.
        if (configuration.fontScale != fontScale) {
            configuration.fontScale = fontScale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public interface OnFontScaleChangedListener {
        void onScaleChanged(float newScale);
    }

    public static void showFontScaleDialog(Activity activity, String scene, OnFontScaleChangedListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.include_font_scale, null);
        DraggableRadioGroup radioGroup = view.findViewById(R.id.font_scale_selector);
        // Captured once and compared at dismissal to decide whether anything changed.
        final int currentLevel = getScaleLevel(activity);
        // A one-element array lets the anonymous listeners update the selection, since they can
        // only capture effectively final locals.
        int[] selected = new int[]{currentLevel};
        radioGroup.setSelectIndex(selected[0]);
        radioGroup.setOnSelectChangedListener(new DraggableRadioGroup.OnSelectChangedListener() {
            @Override
            public void onSelectChanged(int index) {
                selected[0] = index;
                if (listener != null) {
                    // Each selection change previews at once through the listener; nothing is
                    // saved until the restart dialog is confirmed.
                    listener.onScaleChanged(FONT_SCALES[index]);
                }
            }
        });
        builder.setPositiveButton("确定", (dialog, which) -> dialog.dismiss());
        builder.setContentView(view);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The OK button and an outside touch both end in this callback.
                boolean changed = selected[0] != currentLevel;
                String lastFontScaleLabel = FONT_SCALE_LABELS[currentLevel];
                String currentFontScaleLabel = FONT_SCALE_LABELS[selected[0]];
                if (changed) {
                    showRestartDialog(activity, scene, currentLevel, selected[0], listener);
                } else {
                    reportFontScaleEvent(activity, scene, lastFontScaleLabel, currentFontScaleLabel, false);
                }
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void showRestartDialog(Activity activity, String scene, int lastLevel, int level, OnFontScaleChangedListener listener) {
        float fontScale = FONT_SCALES[level];
        float lastFontScale = FONT_SCALES[lastLevel];

        String lastFontScaleLabel = FONT_SCALE_LABELS[lastLevel];
        String currentFontScaleLabel = FONT_SCALE_LABELS[level];

        DebugLogUtil.log("FontScaleSetting", "showDialog2 fontScale:" + fontScale + ", lastFontScale:" + lastFontScale);
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setMessage("字号调整后需要重启" + activity.getString(R.string.app_name) + "才能生效");
        // Cancel sends the original scale back to the listener so the preview reverts, and it
        // reports changed as 0 even though another level was picked.
        dialogBuilder.setNegativeButton("取消", (dlg, which) -> {
            dlg.dismiss();
            if (listener != null) {
                listener.onScaleChanged(lastFontScale);
            }
            reportFontScaleEvent(activity, scene, lastFontScaleLabel, currentFontScaleLabel, false);
        });
        // The event is reported before applyScaleLevel, because that call ends with a process
        // restart.
        dialogBuilder.setPositiveButton("确定", (dlg, which) -> {
            reportFontScaleEvent(activity, scene, lastFontScaleLabel, currentFontScaleLabel, true);
            dlg.dismiss();
            applyScaleLevel(activity, level);
        });
        dialogBuilder.setTextScale(fontScale);
        dialogBuilder.create().show();
    }

    private static void applyScaleLevel(Activity activity, int level) {
        scaleLevel = level;
        // commit writes synchronously, so the level is stored before the process restart that
        // follows.
        PrefsUtils.edit().putInt("font_scale_level", level).commit();

        CommonUtils.restartProcess(activity, Process.myPid());
    }

    private static void reportFontScaleEvent(Activity activity, String scene, String lastFontScaleLabel, String currentFontScaleLabel, boolean changed) {
        // changed is sent as 1 or 0; last and cur carry the display labels, not the scale values.
        StatisticsUtils.onEvent(activity, "toggle_font_scale",
                DataMap.get().append("scene", scene).append("last", lastFontScaleLabel).append("cur", currentFontScaleLabel).append("changed", changed ? 1 : 0));
    }
}
