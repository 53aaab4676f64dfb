/*
 * Floating ball that shows an icon for the current weather from WeatherRepository. The weather is
 * fetched when the view is built and again each time the ball becomes user-visible. A fetch runs
 * only when no result, or an error result, is held and no other fetch is pending. The close button
 * is forwarded to the listener.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.xin.todayNews.databinding.FloatBallWeatherViewBinding;
import com.smart.system.commonlib.Callback;
import com.smart.system.weather.bean.WeatherBean;

import weatherdata.WeatherIcons;
import weatherdata.WeatherRepository;

import util.LogUtil;

import widget.WidgetInfo;

public class WeatherBallView extends BaseBallView implements View.OnClickListener {
    private FloatBallWeatherViewBinding binding;
    @Nullable
    private WeatherBean weatherBean;
    private boolean loading = false;

    public WeatherBallView(@NonNull Context context, WidgetInfo ballBean) {
        super(context, ballBean);

        binding = FloatBallWeatherViewBinding.inflate(LayoutInflater.from(context), this);
        binding.btnClose.setOnClickListener(this);

        loadWeather();
    }

    private void loadWeather() {
        // Example: after a result whose getError is non-null, the next visibility change fetches
        // again; after a result without an error, no further fetch happens.
        if ((weatherBean == null || weatherBean.getError() != null) && !loading) {
            loading = true;
            WeatherRepository.getCurrentWeather(new Callback<WeatherBean>() {
                @Override
                public void call(WeatherBean weatherBean) {
                    loading = false;
                    WeatherBallView.this.weatherBean = weatherBean;
                    LogUtil.debugFormat(logTag, "getCurrentWeatherData %s", weatherBean);
                    // The icon is set from the returned bean even when that bean carries an error.
                    binding.image.setImageResource(WeatherIcons.getIconRes(weatherBean));
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnClose) {
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }

    @Override
    public void setUserVisible(boolean visible) {
        super.setUserVisible(visible);
        if (visible) {
            loadWeather();
        }
    }

    @Override
    public void setBtnCloseVisible(boolean visible) {
        binding.btnClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
