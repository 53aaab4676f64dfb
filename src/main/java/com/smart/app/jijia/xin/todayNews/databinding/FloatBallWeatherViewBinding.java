/*
 * View binding for float_ball_weather_view. Its views go straight into a given parent, and the
 * close button and image are found inside that parent. The parent serves as the binding's root,
 * and a missing view throws naming its id.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * Binding for float_ball_weather_view, whose views are inflated straight into the ball view.
 */
public final class FloatBallWeatherViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView image;

  private FloatBallWeatherViewBinding(@NonNull View rootView, @NonNull TextView btnClose,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatBallWeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views are attached to it. A null parent fails here with
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the following bind looks for them
    // inside parent.
    inflater.inflate(R.layout.float_ball_weather_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatBallWeatherViewBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked first, then the image. id keeps the one being searched for, so
    // the first missing view is named.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is the view passed in, with no cast, so its type is not constrained.
      return new FloatBallWeatherViewBinding(rootView, btnClose, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
