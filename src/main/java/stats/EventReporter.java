package stats;

import android.content.Context;

import com.smart.app.jijia.xin.todayNews.analysis.DataMap;

import java.util.Collections;

import analytics.AnalyticsSink;

/**
 * The app's one event reporter: hands each event, with its params, to the analytics SDK.
 * StatsUtils, AnalysisUtil and StatisticsUtils are names of it.
 */
public class EventReporter {

    public static void onEvent(Context context, String eventName) {
        AnalyticsSink.onEvent(context, eventName, Collections.emptyMap());
    }

    public static void onEvent(Context context, String eventName, DataMap params) {
        AnalyticsSink.onEvent(context, eventName, params.toMap());
    }
}
