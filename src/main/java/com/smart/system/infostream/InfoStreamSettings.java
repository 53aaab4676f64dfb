package com.smart.system.infostream;

import android.app.Activity;
import android.content.Context;

import com.smart.app.jijia.xin.todayNews.FontScaleSetting;

/**
 * The feed's settings. Its font scale and font dialog are FontScaleSetting's: one stored level.
 */
public class InfoStreamSettings {

    /** Told of each font scale the dialog previews, and of the old one when the change is cancelled. */
    public interface OnFontScaleChangeListener {
        void onFontScaleChanged(float scale);
    }

    private static final InfoStreamSettings INSTANCE = new InfoStreamSettings();

    public static InfoStreamSettings getInstance() {
        return INSTANCE;
    }

    public float getFontScale(Context context) {
        return FontScaleSetting.getCurrentScale(context);
    }

    public String getFontScaleName(float scale) {
        return FontScaleSetting.getScaleLabel(scale);
    }

    public void showFontSizeDialog(Activity activity, String scene, OnFontScaleChangeListener listener) {
        FontScaleSetting.showFontScaleDialog(activity, scene, listener == null ? null : listener::onFontScaleChanged);
    }
}
