/*
 * A settings row that inflates a layout with a title and a value TextView into itself and fills
 * them from XML attributes. The value view is hidden unless the XML flag turns it on.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.R;

public class SettingItem  extends RelativeLayout {
    public final TextView titleView;
    public final TextView valueView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both findViewById calls depend on this inflate having already added the layout's
        // children.
        inflate(context, R.layout.setting_item, this);
        titleView = findViewById(R.id.tvTitle);
        valueView = findViewById(R.id.tvValue);

        // A missing flag hides the value. recycle() must stay after the last read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        titleView.setText(a.getString(R.styleable.SettingItem_itemTitle));
        valueView.setText(a.getString(R.styleable.SettingItem_itemValue));

        boolean isShowValue = a.getBoolean(R.styleable.SettingItem_itemValueVisible, false);
        valueView.setVisibility(isShowValue ? VISIBLE: GONE);

        a.recycle();
    }

    public void setTitle(String txt){
        titleView.setText(txt);
    }

    /**
     * Changes only the text. A value hidden by the XML flag stays hidden; setSummary also makes it
     * visible.
     */
    public void setValue(String txt){
        valueView.setText(txt);
    }

    /** Sets the value text and shows it. */
    public void setSummary(String txt) {
        valueView.setText(txt);
        valueView.setVisibility(VISIBLE);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getValueTextView() {
        return valueView;
    }
}
