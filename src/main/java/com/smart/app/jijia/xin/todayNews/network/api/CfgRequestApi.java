/*
 * Fetches the remote config with one blocking HTTP GET to the server URL from CommonLibConfig plus
 * "/api/cfg" and parses the UTF-8 body through the shared Gson into a RemoteConfigResult. On a 200
 * answer it first passes the response's Date header to ServerTime, then reads the body. A non-200
 * status, a null parse result, an I/O error or a runtime error such as a Gson parse failure all
 * reach the caller as one NetException, whose message is the URL.
 */
package com.smart.app.jijia.xin.todayNews.network.api;

import com.smart.app.jijia.xin.todayNews.network.JsonHolder;
import com.smart.app.jijia.xin.todayNews.network.NetException;
import com.smart.system.commonlib.CommonLibConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.config.RemoteConfigResult;
import helper.ServerTime;

/** Fetches the remote config from the app's server (GET /api/cfg); runs on the caller's thread. */
public class CfgRequestApi {

    public RemoteConfigResult request() throws NetException {
        String url = CommonLibConfig.getInstance().getServerUrl() + "/api/cfg";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // getResponseCode sends the request and waits for the status, so both timeouts apply
            // here.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // ServerTime is updated before the body is read, so a body that later fails to parse
            // still leaves the server time updated.
            ServerTime.update(connection.getDate());
            // try-with-resources closes the stream whether the method returns or throws.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                RemoteConfigResult result = JsonHolder.GSON.fromJson(reader, RemoteConfigResult.class);
                if (result == null) {
                    throw new IOException("empty answer");
                }
                return result;
            }
        } catch (IOException | RuntimeException e) {
            // Catching RuntimeException as well turns Gson's parse exceptions into the same
            // checked NetException, with the original kept as the cause.
            throw new NetException(url, e);
        }
    }
}
