package com.smart.system.commonlib.analysis;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics sink: logs each event.
 */
public class AnalysisUtil {

    public static void onEvent(Context context, String eventId) {
        Log.i("AnalysisUtil", "onEvent " + eventId);
    }
}
