/*
 * Inflates a title-and-switch row into itself and keeps both views. The title starts from the
 * itemTitle attribute of the SettingItem styleable and can be replaced later. Callers reach the
 * switch directly to read it or to attach listeners.
 */
package com.smart.system.uikit.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * A settings row with a title and a switch; the title comes from the SettingItem attributes.
 */
public class SettingItemSwitch extends RelativeLayout {
    private final TextView titleView;
    private final CompoundButton switchView;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.setting_item_switch, this);
        titleView = findViewById(R.id.tvTitle);
        switchView = findViewById(R.id.itemSwitch);
        // The attribute array is recycled right after the one read. A missing itemTitle gives
        // null, which shows as an empty title.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        titleView.setText(a.getString(R.styleable.SettingItem_itemTitle));
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * Returned so callers can add a change listener or read the checked state, which this row does
     * not track itself.
     */
    public CompoundButton getSwitch() {
        return switchView;
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }
}
