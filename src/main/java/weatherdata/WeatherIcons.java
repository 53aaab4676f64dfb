package weatherdata;

import androidx.annotation.Nullable;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.system.weather.bean.WeatherBean;

/**
 * The icon of a weather condition; unknown for an error or a condition without an icon.
 */
public class WeatherIcons {
    public static int getIconRes(@Nullable WeatherBean weatherBean) {
        String weather = weatherBean == null || weatherBean.getError() != null ? null : weatherBean.getWeather();
        if ("sunny".equals(weather)) {
            return R.drawable.weather_sunny;
        } else if ("cloudy".equals(weather)) {
            return R.drawable.weather_cloudy;
        } else if ("rain".equals(weather)) {
            return R.drawable.weather_rain;
        } else if ("snow".equals(weather)) {
            return R.drawable.weather_snow;
        }
        return R.drawable.weather_unknown;
    }
}
