package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK that uploads the app's events: it logs each event's name and
 * params and keeps them, so that tests can read what was reported.
 */
public class AnalyticsSink {

    /** One reported event. */
    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }
    }

    private static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void onEvent(Context context, String name, Map<String, String> params) {
        Log.i("AnalyticsSink", name + " " + params);
        EVENTS.add(new Event(name, params));
    }

    public static List<Event> events() {
        return new ArrayList<>(EVENTS);
    }
}
