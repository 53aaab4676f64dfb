/*
 * Fetches the current weather with a GET to the server base plus "/weather/now", using a new
 * thread for each call. It parses the JSON body into a WeatherBean with Gson and posts the result
 * to the callback on the main thread. Any exception or non-200 status yields an error bean
 * instead, so a failure still reaches the callback.
 */
package weatherdata;

import com.google.gson.Gson;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.CommonLibConfig;
import com.smart.system.commonlib.HandlerUtils;
import com.smart.system.weather.bean.WeatherBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches the current weather from the app's server off the main thread and hands it back on the
 * main thread; a failure gives a WeatherBean with its error set.
 */
public class WeatherRepository {
    public static void getCurrentWeather(Callback<WeatherBean> callback) {
        String url = CommonLibConfig.getInstance().getServerUrl() + "/weather/now";
        new Thread(() -> {
            WeatherBean bean;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // A non-200 status such as 404 gives an error bean with the message "http
                    // 404".
                    bean = WeatherBean.error("http " + connection.getResponseCode());
                } else {
                    // The reader, and with it the stream, is closed after parsing.
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        bean = new Gson().fromJson(reader, WeatherBean.class);
                    }
                }
            } catch (Exception e) {
                // Parse errors land here too, with the exception's toString as the message.
                bean = WeatherBean.error(String.valueOf(e));
            }
            WeatherBean result = bean;
            HandlerUtils.getMainHandler().post(() -> callback.call(result));
        }, "weather").start();
    }
}
