/*
 * A mutable holder of tab look settings that InfoStreamView reads field by field when it builds
 * and selects tabs; each setter returns this so calls chain after obtain().
 */
package com.smart.system.infostream;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * How the feed widget's channel tabs look.
 */
public class SmartInfoTabStyle {
    Drawable tabBackgroundDrawable;
    /**
     * ARGB ints as TextView.setTextColor takes them; the selected color also fills the indicator
     * when it is enabled.
     */
    int tabTxtColor = 0x99000000;
    int tabTxtSelectColor = 0xFF000000;
    boolean tabTxtBold;
    boolean tabTxtSelectBold = true;
    int tabGravity = Gravity.CENTER_VERTICAL;
    boolean tabFixed;
    boolean indicatorEnable = true;
    /**
     * Applied to both axes of the selected tab only; 1 means no change, and 1.2 would draw it 20%
     * larger.
     */
    float tabTxtSelectScale = 1f;
    /**
     * A TypedValue unit, so by default tabs are drawn at 17sp.
     */
    int tabTxtSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    float tabTxtSize = 17f;
    /**
     * When false the settings button is GONE and takes no space in the bar.
     */
    boolean supportBtnSetting;

    public static SmartInfoTabStyle obtain() {
        return new SmartInfoTabStyle();
    }

    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        tabBackgroundDrawable = drawable;
        return this;
    }

    public SmartInfoTabStyle setTabTxtColor(int color) {
        tabTxtColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(int color) {
        tabTxtSelectColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtBold(boolean bold) {
        tabTxtBold = bold;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean bold) {
        tabTxtSelectBold = bold;
        return this;
    }

    /** The tabs' gravity in the tab bar (Gravity constants). */
    public SmartInfoTabStyle setTabGravity(int gravity) {
        tabGravity = gravity;
        return this;
    }

    /** Fixed tabs share the bar's width; otherwise the tabs scroll. */
    public SmartInfoTabStyle setTabFixed(boolean fixed) {
        tabFixed = fixed;
        return this;
    }

    public SmartInfoTabStyle setIndicatorEnable(boolean enable) {
        indicatorEnable = enable;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectScale(float scale) {
        tabTxtSelectScale = scale;
        return this;
    }

    /**
     * Unit and size are set together, since the size only has meaning in its unit.
     */
    public SmartInfoTabStyle setTabTxtSize(int unit, float size) {
        tabTxtSizeUnit = unit;
        tabTxtSize = size;
        return this;
    }

    public SmartInfoTabStyle setSupportBtnSetting(boolean support) {
        supportBtnSetting = support;
        return this;
    }
}
