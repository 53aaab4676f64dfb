/*
 * A chained builder of the feed widget's inputs, read by InfoStreamView through its
 * package-private fields; obtain() starts with the default tab style and no callback.
 */
package com.smart.system.infostream;

/**
 * What the feed widget is inflated with.
 */
public class SmartInfoWidgetParams {
    boolean darkStyle;
    /** The ad position of the feed, sent with its requests. */
    String posId;
    boolean supportAdPadding;
    /** The cards' image corner radius (dp). */
    int imageCornerRadius;
    /**
     * Starts as a default style, so a caller who never sets one still gets styled tabs.
     */
    SmartInfoTabStyle tabStyle = SmartInfoTabStyle.obtain();
    /**
     * May stay null; tapping the settings button then does nothing.
     */
    SmartInfoEventCallback eventCallback;

    public static SmartInfoWidgetParams obtain() {
        return new SmartInfoWidgetParams();
    }

    public SmartInfoWidgetParams setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
        return this;
    }

    public SmartInfoWidgetParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public SmartInfoWidgetParams setSupportAdPadding(boolean supportAdPadding) {
        this.supportAdPadding = supportAdPadding;
        return this;
    }

    public SmartInfoWidgetParams setImageCornerRadius(int radius) {
        this.imageCornerRadius = radius;
        return this;
    }

    public SmartInfoWidgetParams setTabStyle(SmartInfoTabStyle tabStyle) {
        this.tabStyle = tabStyle;
        return this;
    }

    public SmartInfoWidgetParams setSmartInfoEventCallback(SmartInfoEventCallback callback) {
        this.eventCallback = callback;
        return this;
    }
}
