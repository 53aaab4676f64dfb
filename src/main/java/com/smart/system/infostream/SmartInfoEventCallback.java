package com.smart.system.infostream;

/**
 * What the feed widget tells its host.
 */
public interface SmartInfoEventCallback {

    /** The widget's settings button was tapped. */
    void onClickSetting();
}
