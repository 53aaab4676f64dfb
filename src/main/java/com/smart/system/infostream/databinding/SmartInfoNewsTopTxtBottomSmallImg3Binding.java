/*
 * Gives typed access to the ad logo text, video start button, thumbnail image, rounded thumbnail
 * container and play duration text of the smart_info_news_top_txt_bottom_small_img3 layout.
 * inflate builds the tree and passes its root to bind. bind requires each of the five ids below
 * that root before the private constructor runs. A missing view or a root that is not a
 * LinearLayout ends in an exception instead of an instance.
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
 * Binding for smart_info_news_top_txt_bottom_small_img3.xml (written by hand: bindings are not generated here).
 */
public final class SmartInfoNewsTopTxtBottomSmallImg3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView adLogo;

  @NonNull
  public final ImageView btnVideoStart;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final RoundFrameLayout thumbCntr;

  @NonNull
  public final TextView tvPlayDur;

  /**
   * bind is the only caller, so each field holds a view that was found and checked.
   */
  private SmartInfoNewsTopTxtBottomSmallImg3Binding(@NonNull LinearLayout rootView, @NonNull TextView adLogo, @NonNull ImageView btnVideoStart, @NonNull ImageView ivThumb, @NonNull RoundFrameLayout thumbCntr, @NonNull TextView tvPlayDur) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.btnVideoStart = btnVideoStart;
    this.ivThumb = ivThumb;
    this.thumbCntr = thumbCntr;
    this.tvPlayDur = tvPlayDur;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNewsTopTxtBottomSmallImg3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off lets parent supply layout parameters. The root is then added only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_news_top_txt_bottom_small_img3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNewsTopTxtBottomSmallImg3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failure breaks out with id naming that view. With ivThumb absent, thumbCntr and
    // tvPlayDur are never searched, and ivThumb is what gets reported.
    missingId: {
      id = R.id.adLogo;
      TextView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.btnVideoStart;
      ImageView btnVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoStart == null) {
        break missingId;
      }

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

      id = R.id.tvPlayDur;
      TextView tvPlayDur = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDur == null) {
        break missingId;
      }

      // Only after every lookup succeeds is the root cast, and a non-LinearLayout root throws
      // ClassCastException here.
      return new SmartInfoNewsTopTxtBottomSmallImg3Binding((LinearLayout) rootView, adLogo, btnVideoStart, ivThumb, thumbCntr, tvPlayDur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The full resource name is appended, so a missing tvPlayDur gives a message ending in
    // :id/tvPlayDur.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
