/*
 * Sends a GET to a report address on a pooled background thread. It then posts to the callback on
 * the main thread whether the server answered 2xx.
 */
package network;

import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.HandlerUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Requests a report address (a GET off the main thread) and tells, on the main thread, whether the server took it. */
public class UrlReporter {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void report(String url, Callback<Boolean> callback) {
        EXECUTOR.execute(() -> {
            boolean ok;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Integer division keeps the hundreds digit: 204 gives 2 (taken), and 302 gives 3
                // (not taken).
                ok = connection.getResponseCode() / 100 == 2;
                connection.disconnect();
            } catch (IOException e) {
                // Any I/O failure, including a malformed address, counts as not taken.
                ok = false;
            }
            // A final copy lets the posted lambda capture the outcome.
            boolean result = ok;
            HandlerUtils.getMainHandler().post(() -> callback.call(result));
        });
    }
}
