/*
 * View binding for float_ball_view. The layout's views are inflated into a given parent, which
 * becomes the binding's root. The animation view, the close button and the image are then found by
 * id, and a missing one throws naming its id.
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

import com.airbnb.lottie.LottieAnimationView;
import com.smart.app.jijia.xin.todayNews.R;

/**
 * Binding for float_ball_view, whose views are inflated straight into the ball view.
 */
public final class FloatBallViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView image;

  /**
   * The root is whatever view was passed to bind; for inflate that is the parent.
   */
  private FloatBallViewBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView,
      @NonNull TextView btnClose, @NonNull ImageView image) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.btnClose = btnClose;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatBallViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the views have nowhere else to go. A null parent fails here
    // with "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind then searches parent,
    // so the ball view itself acts as the root.
    inflater.inflate(R.layout.float_ball_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FloatBallViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being looked up, in the order animationView, btnClose, image, so the
    // first absent one is reported.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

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

      // No cast is made, so any View type can be the root.
      return new FloatBallViewBinding(rootView, animationView, btnClose, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:id/name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
