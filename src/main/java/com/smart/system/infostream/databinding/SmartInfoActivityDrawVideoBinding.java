/*
 * Wraps the short-video page's root FrameLayout; bind() only casts, and inflate() builds the
 * layout and hands its root to bind().
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/**
 * Binding for the short-video page: one FrameLayout that holds the page's widget.
 */
public final class SmartInfoActivityDrawVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private SmartInfoActivityDrawVideoBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoActivityDrawVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityDrawVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params; attachToParent true needs a
    // non-null parent, since it is added to by hand.
    View root = inflater.inflate(R.layout.smart_info_activity_draw_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityDrawVideoBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException here.
    return new SmartInfoActivityDrawVideoBinding((FrameLayout) rootView);
  }
}
