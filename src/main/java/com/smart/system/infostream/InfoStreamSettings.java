package com.smart.system.infostream;

import android.app.Activity;
import android.content.Context;

import com.smart.app.jijia.xin.todayNews.AppConfig;
import com.smart.app.jijia.xin.todayNews.FontScaleSetting;
import com.smart.system.commonlib.AppContextHolder;

/**
 * The news SDK's reading settings. The font scale and the font dialog are the app's one font
 * setting, the level that FontScaleSetting stores.
 */
public class InfoStreamSettings {

    /** Told of each font scale the dialog previews, and of the old one when the change is cancelled. */
    public interface OnFontScaleChangeListener {
        void onFontScaleChanged(float scale);
    }

    private static final InfoStreamSettings INSTANCE = new InfoStreamSettings();
    private final PageConfig pageConfig = new PageConfig();

    public interface TextZoomListener {
        /** @param textZoom the scale factor, 1.0f for the normal size */
        void onTextZoomChanged(float textZoom);
    }

    /** What the detail pages run on a page: the remote config's script that returns the article's text. */
    public static class PageConfig {
        public String getWebParseJsFunction() {
            return AppConfig.getCfg().getWebParseJsFunction();
        }
    }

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

    /** The font scale in percent, 100 for the normal size. */
    public int getFontScale() {
        return Math.round(FontScaleSetting.getCurrentScale(AppContextHolder.getContext()) * 100);
    }

    /** The font size as the URL parameter of pages that size their text themselves. */
    public String getUrlFontParam() {
        return "fontSize=" + FontScaleSetting.toCpuFontLevel(FontScaleSetting.getCurrentScale(AppContextHolder.getContext()));
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }
}
