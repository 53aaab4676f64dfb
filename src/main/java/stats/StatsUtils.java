package stats;

import android.content.Context;

import com.smart.system.commonlib.analysis.AnalysisUtil;

/**
 * The SDK's name for the event reporter.
 */
public class StatsUtils {

    public static void onEvent(Context context, String eventId) {
        AnalysisUtil.onEvent(context, eventId);
    }
}
