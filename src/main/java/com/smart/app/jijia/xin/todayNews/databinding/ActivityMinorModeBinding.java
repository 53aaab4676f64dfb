/*
 * View binding for activity_minor_mode. It inflates the layout or wraps a given root, looks up the
 * quit button, the error view and the feed container by id, and fails fast with the name of the
 * first missing id. The binding holds the views only and adds no behavior.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.widget.ErrorView;

/**
 * Binding for the teen mode screen: its quit button, the feed's container and the rest view.
 */
public final class ActivityMinorModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnQuitMinorsMode;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout minorsModeFgCntr;

  /**
   * Private; instances come only from bind, after every required view has been found.
   */
  private ActivityMinorModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnQuitMinorsMode, @NonNull ErrorView errorView,
      @NonNull FrameLayout minorsModeFgCntr) {
    this.rootView = rootView;
    this.btnQuitMinorsMode = btnQuitMinorsMode;
    this.errorView = errorView;
    this.minorsModeFgCntr = minorsModeFgCntr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinorModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-based layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinorModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply the layout params. The root
    // is then added by hand only when asked.
    View root = inflater.inflate(R.layout.activity_minor_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinorModeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id first, so breaking out leaves id naming the view that was missing. For
    // example, a layout without errorView breaks with id = R.id.errorView.
    missingId: {
      id = R.id.btnQuitMinorsMode;
      TextView btnQuitMinorsMode = ViewBindings.findChildViewById(rootView, id);
      if (btnQuitMinorsMode == null) {
        break missingId;
      }

      id = R.id.errorView;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.minorsModeFgCntr;
      FrameLayout minorsModeFgCntr = ViewBindings.findChildViewById(rootView, id);
      if (minorsModeFgCntr == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMinorModeBinding((RelativeLayout) rootView, btnQuitMinorsMode, errorView,
          minorsModeFgCntr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full name in package:id/name form, so the message names the exact
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
