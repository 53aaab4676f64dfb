package com.smart.system.infostream;

import android.app.Activity;

/**
 * The news feed SDK's entry: inflates the feed widget.
 */
public class SmartInfoStream {

    private static final SmartInfoStream INSTANCE = new SmartInfoStream();

    public static SmartInfoStream getInstance() {
        return INSTANCE;
    }

    /** The widget for the activity; its create() builds the view and starts loading. */
    public InfoStreamView inflateView(Activity activity, SmartInfoWidgetParams params) {
        return new InfoStreamView(activity, params);
    }
}
