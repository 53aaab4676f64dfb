/*
 * Routes SmartInfoEventCallback's onClickSetting to onSettingsClick, which each subclass supplies.
 */
package com.smart.system.infostream;

/**
 * InfoStreamFragment's name for {@link SmartInfoEventCallback}.
 */
public abstract class InfoStreamListener implements SmartInfoEventCallback {

    public abstract void onSettingsClick();

    @Override
    public void onClickSetting() {
        onSettingsClick();
    }
}
