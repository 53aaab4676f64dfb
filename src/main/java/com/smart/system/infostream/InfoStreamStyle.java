/*
 * Gives SmartInfoTabStyle's tab settings the names InfoStreamFragment calls. Each setter except
 * setShowDivider passes its value straight to the parent's setter. Every setter returns this, so a
 * chain keeps the InfoStreamStyle type.
 */
package com.smart.system.infostream;

import android.graphics.drawable.Drawable;

/**
 * InfoStreamFragment's names for the {@link SmartInfoTabStyle} setters.
 */
public class InfoStreamStyle extends SmartInfoTabStyle {

    /**
     * Each call gives a fresh style holding the parent's defaults.
     */
    public static InfoStreamStyle create() {
        return new InfoStreamStyle();
    }

    public InfoStreamStyle setTitleBarBackground(Drawable drawable) {
        setTabBackgroundDrawable(drawable);
        return this;
    }

    public InfoStreamStyle setTabTextColor(int color) {
        setTabTxtColor(color);
        return this;
    }

    public InfoStreamStyle setTabSelectedTextColor(int color) {
        setTabTxtSelectColor(color);
        return this;
    }

    public InfoStreamStyle setTabTextBold(boolean bold) {
        setTabTxtBold(bold);
        return this;
    }

    public InfoStreamStyle setTabSelectedTextBold(boolean bold) {
        setTabTxtSelectBold(bold);
        return this;
    }

    public InfoStreamStyle setGravity(int gravity) {
        setTabGravity(gravity);
        return this;
    }

    /** The widget draws no divider under the tabs. */
    public InfoStreamStyle setShowDivider(boolean show) {
        // The flag is dropped; returning this only keeps a chain going.
        return this;
    }

    public InfoStreamStyle setShowIndicator(boolean show) {
        setIndicatorEnable(show);
        return this;
    }

    public InfoStreamStyle setTabSelectedScale(float scale) {
        setTabTxtSelectScale(scale);
        return this;
    }

    public InfoStreamStyle setTabTextSize(int unit, float size) {
        setTabTxtSize(unit, size);
        return this;
    }

    public InfoStreamStyle setShowSettingsButton(boolean show) {
        setSupportBtnSetting(show);
        return this;
    }
}
