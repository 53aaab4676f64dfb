package push;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push service (the vendor push SDK and its server) that the app sends its push
 * settings to: it logs each message and keeps it, so that tests can read what was sent.
 */
public class PushChannel {

    private static final List<Map<String, Object>> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void send(Map<String, Object> message) {
        Log.i("PushChannel", String.valueOf(message));
        SENT.add(message);
    }

    public static List<Map<String, Object>> sent() {
        return new ArrayList<>(SENT);
    }
}
