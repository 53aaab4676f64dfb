package com.smart.system.infostream;

import android.os.Handler;

import com.smart.system.commonlib.CommonLibConfig;
import com.smart.system.commonlib.HandlerUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feed's requests to the app's server: run off the main thread, answered on it.
 */
class FeedClient {

    interface Callback {
        /** The answer's body, or null when the request failed. */
        void onResult(String body);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /** GETs the server's path (with its query) and hands the body to the callback on the main thread. */
    static void get(String path, Callback callback) {
        String url = CommonLibConfig.getInstance().getServerUrl() + path;
        Handler main = HandlerUtils.getMainHandler();
        EXECUTOR.execute(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        body = out.toString(StandardCharsets.UTF_8.name());
                    }
                }
                connection.disconnect();
            } catch (IOException e) {
                body = null;
            }
            String result = body;
            main.post(() -> callback.onResult(result));
        });
    }
}
