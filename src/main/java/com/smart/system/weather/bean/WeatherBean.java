/*
 * Holds one city's current weather as Gson reads it from JSON, each field under the key of its own
 * name; error() builds a bean that carries only an error message.
 */
package com.smart.system.weather.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current weather of a city; error is set when it could not be had.
 */
@Keep
public class WeatherBean {
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("weather")
    @Expose
    private String weather;
    @SerializedName("temperature")
    @Expose
    private String temperature;
    @SerializedName("error")
    @Expose
    private String error;

    /**
     * The other fields stay null, so a non-null getError() marks a failed lookup.
     */
    public static WeatherBean error(String error) {
        WeatherBean bean = new WeatherBean();
        bean.error = error;
        return bean;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getError() {
        return error;
    }

    @Override
    public String toString() {
        // A null field prints as the text null in its quotes, e.g. city='null'.
        return "WeatherBean{city='" + city + "', weather='" + weather + "', temperature='" + temperature
                + "', error='" + error + "'}";
    }
}
