package com.smart.system.infostream;

/**
 * InfoStreamFragment's names for the {@link SmartInfoWidgetParams} setters.
 */
public class InfoStreamConfig extends SmartInfoWidgetParams {

    public static InfoStreamConfig create() {
        return new InfoStreamConfig();
    }

    /** The widget has no title bar. */
    public InfoStreamConfig setShowTitleBar(boolean show) {
        return this;
    }

    public InfoStreamConfig setWidgetId(String widgetId) {
        setPosId(widgetId);
        return this;
    }

    /** The widget has no search bar. */
    public InfoStreamConfig setShowSearchBar(boolean show) {
        return this;
    }

    /** The widget loads a page when the list's end is shown. */
    public InfoStreamConfig setPreloadCount(int count) {
        return this;
    }

    public InfoStreamConfig setStyle(InfoStreamStyle style) {
        setTabStyle(style);
        return this;
    }

    public InfoStreamConfig setListener(InfoStreamListener listener) {
        setSmartInfoEventCallback(listener);
        return this;
    }
}
