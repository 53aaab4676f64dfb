package com.smart.system.infostream;

import com.smart.app.jijia.xin.todayNews.PrefsUtils;
import com.smart.system.commonlib.AppContextHolder;

/**
 * The news SDK's reading settings. The font scale is the app's one font setting, the level that
 * FontScaleSetting stores.
 */
public class InfoStreamSettings {

    /** FontScaleSetting's scales, by its stored level. */
    private static final float[] FONT_SCALES = new float[]{0.8f, 1.0f, 1.2f, 1.4f};
    private static final InfoStreamSettings INSTANCE = new InfoStreamSettings();
    private final PageConfig pageConfig = new PageConfig();

    public interface TextZoomListener {
        /** @param textZoom the scale factor, 1.0f for the normal size */
        void onTextZoomChanged(float textZoom);
    }

    /** What the detail pages run on a page: the script that returns the article's text. */
    public static class PageConfig {
        private final String webParseJsFunction = "function() {\n"
                + "    var article = document.getElementsByTagName(\"article\")[0] || document.body;\n"
                + "    return { \"content\": article ? article.innerText : null };\n"
                + "}";

        public String getWebParseJsFunction() {
            return webParseJsFunction;
        }
    }

    public static InfoStreamSettings getInstance() {
        return INSTANCE;
    }

    /** The font scale in percent, 100 for the normal size. */
    public int getFontScale() {
        return Math.round(FONT_SCALES[getFontScaleLevel()] * 100);
    }

    /** The font size as the URL parameter of pages that size their text themselves. */
    public String getUrlFontParam() {
        return "fontSize=" + (getFontScaleLevel() + 2);
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    private int getFontScaleLevel() {
        int level = PrefsUtils.prefs(AppContextHolder.getContext()).getInt("font_scale_level", 1);
        return Math.min(level, FONT_SCALES.length - 1);
    }
}
