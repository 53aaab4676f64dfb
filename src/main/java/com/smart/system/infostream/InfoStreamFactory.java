/*
 * Hands out one shared factory whose createView passes the activity and config unchanged to
 * SmartInfoStream's inflateView and returns its view.
 */
package com.smart.system.infostream;

import android.app.Activity;

/**
 * Another name of {@link SmartInfoStream}, used by InfoStreamFragment.
 */
public class InfoStreamFactory {

    private static final InfoStreamFactory INSTANCE = new InfoStreamFactory();

    public static InfoStreamFactory getInstance() {
        return INSTANCE;
    }

    public InfoStreamView createView(Activity activity, InfoStreamConfig config) {
        return SmartInfoStream.getInstance().inflateView(activity, config);
    }
}
