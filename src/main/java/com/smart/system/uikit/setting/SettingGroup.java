package com.smart.system.uikit.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.smart.system.commonlib.ViewUtils;

/**
 * A group of settings rows, stacked vertically with a gap above the group.
 */
public class SettingGroup extends LinearLayout {

    public SettingGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(0, ViewUtils.dp2px(context, 10), 0, 0);
    }
}
