/*
 * Gives typed access to the thumbnail image, its rounded container and the brief text of the
 * smart_info_news_top_title_left_img_right_summary layout. inflate builds the tree and passes its
 * root to bind. bind finds all three ids below the root before calling the private constructor, so
 * an instance never lacks a view. The root must be a LinearLayout.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.uikit.round.RoundFrameLayout;

/**
 * Binding for smart_info_news_top_title_left_img_right_summary.xml (written by hand: bindings are not generated here).
 */
public final class SmartInfoNewsTopTitleLeftImgRightSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RoundFrameLayout thumbCntr;

  @NonNull
  public final TextView tvBrief;

  /**
   * Only bind calls this, after all three lookups returned non-null views.
   */
  private SmartInfoNewsTopTitleLeftImgRightSummaryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivThumb, @NonNull RoundFrameLayout thumbCntr, @NonNull TextView tvBrief) {
    this.rootView = rootView;
    this.ivThumb = ivThumb;
    this.thumbCntr = thumbCntr;
    this.tvBrief = tvBrief;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNewsTopTitleLeftImgRightSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so parent only lends its layout parameters. The addView below attaches
    // the root on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_news_top_title_left_img_right_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNewsTopTitleLeftImgRightSummaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order is ivThumb, thumbCntr, tvBrief. With thumbCntr and tvBrief both missing, id holds
    // thumbCntr at the break, so that is the one reported.
    missingId: {
      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.thumbCntr;
      RoundFrameLayout thumbCntr = ViewBindings.findChildViewById(rootView, id);
      if (thumbCntr == null) {
        break missingId;
      }

      id = R.id.tvBrief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, but only once every id was found.
      return new SmartInfoNewsTopTitleLeftImgRightSummaryBinding((LinearLayout) rootView, ivThumb, thumbCntr, tvBrief);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name gives the full package:id/name, for example ending in :id/tvBrief when the
    // brief text is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
