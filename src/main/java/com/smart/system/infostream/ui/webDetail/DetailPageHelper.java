package com.smart.system.infostream.ui.webDetail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.smart.system.infostream.InfoStreamSettings;

import logging.AppLogger;

/**
 * A detail page's button group: shown, when the page config can take the article from the page,
 * on the article's own page (the first of the web history). Its font button opens the app's font
 * dialog, whose previews reach the page's text zoom.
 */
public class DetailPageHelper {

    private final String tag;
    private InfoStreamSettings.TextZoomListener textZoomListener;
    private DetailButtonGroup buttonGroup;
    private boolean buttonGroupHidden;

    public DetailPageHelper(String tag) {
        this.tag = tag;
    }

    public void setTextZoomListener(InfoStreamSettings.TextZoomListener textZoomListener) {
        this.textZoomListener = textZoomListener;
    }

    public void bind(Activity activity, View rootView, DetailButtonGroup buttonGroup, DetailIntentParams params,
                     InfoStreamSettings.PageConfig pageConfig, boolean hideButtonGroup) {
        this.buttonGroup = buttonGroup;
        this.buttonGroupHidden = hideButtonGroup || TextUtils.isEmpty(pageConfig.getWebParseJsFunction());
        AppLogger.log(tag, "bind " + params.getNewsId() + ", buttonGroupHidden:" + buttonGroupHidden);
        buttonGroup.getBtnFont().setOnClickListener(v -> InfoStreamSettings.getInstance().showFontSizeDialog(activity, "detail", scale -> {
            if (textZoomListener != null) {
                textZoomListener.onTextZoomChanged(scale);
            }
        }));
        setFirstPage(true);
    }

    public void setFirstPage(boolean firstPage) {
        buttonGroup.setVisibility(firstPage && !buttonGroupHidden ? View.VISIBLE : View.GONE);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        textZoomListener = null;
    }
}
