package com.smart.system.uikit.setting;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.app.jijia.xin.todayNews.ui.SettingItem;

/**
 * A settings row whose value text is a summary that always shows (e.g. "已开启").
 */
public class SettingItem2 extends SettingItem {

    public SettingItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        valueView.setVisibility(VISIBLE);
    }
}
