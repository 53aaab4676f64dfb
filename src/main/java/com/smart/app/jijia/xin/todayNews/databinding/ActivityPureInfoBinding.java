/*
 * View binding for activity_pure_info. It inflates the layout or wraps a given root, finds the
 * close button and the feed container by id, and throws naming the first id it cannot find. The
 * views are held and nothing else happens.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * Binding for the simple mode screen: its close button and the container of the feed.
 */
public final class ActivityPureInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final FrameLayout contentView;

  private ActivityPureInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull FrameLayout contentView) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPureInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPureInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pure_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPureInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, and id always holds the id being searched for. If contentView is
    // absent, the loop breaks with id = R.id.contentView.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or this line throws
      // ClassCastException.
      return new ActivityPureInfoBinding((LinearLayout) rootView, btnClose, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the full resource name, such as package:id/btnClose.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
