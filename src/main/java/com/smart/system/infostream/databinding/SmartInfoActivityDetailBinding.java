/*
 * Holds the detail page's root FrameLayout and four views under it, found by id once in bind();
 * inflate() feeds bind() with a freshly inflated layout.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.detail.SwipeBackLayout;
import com.smart.system.infostream.ui.webDetail.DetailButtonGroup;
import com.smart.system.webview.view.AdWebView;

/**
 * Binding for the web detail page. rootView is the root passed to bind(); setClickListener gives
 * the page's buttons their listener.
 */
public final class SmartInfoActivityDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwipeBackLayout swipeBackLayout;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final AdWebView adWebView;

  @NonNull
  public final DetailButtonGroup buttonGroup;

  private SmartInfoActivityDetailBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeBackLayout swipeBackLayout, @NonNull TextView btnBack,
      @NonNull AdWebView adWebView, @NonNull DetailButtonGroup buttonGroup) {
    this.rootView = rootView;
    this.swipeBackLayout = swipeBackLayout;
    this.btnBack = btnBack;
    this.adWebView = adWebView;
    this.buttonGroup = buttonGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the back button gets the listener; passing null clears it.
   */
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    btnBack.setOnClickListener(clickListener);
  }

  @NonNull
  public static SmartInfoActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so a given parent only supplies layout params; the view is
    // added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoActivityDetailBinding bind(@NonNull View rootView) {
    // Each view is looked up with findViewById, so a layout lacking one of these ids leaves that
    // field null; a root that is not a FrameLayout makes the cast throw ClassCastException.
    return new SmartInfoActivityDetailBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.swipeBackLayout), rootView.findViewById(R.id.btnBack),
        rootView.findViewById(R.id.ad_web_view), rootView.findViewById(R.id.buttonGroup));
  }
}
