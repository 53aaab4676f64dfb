/*
 * Binds the four views of the three-image ad card: bind() finds each required view by id below the
 * root and builds the binding, or throws naming the first id it could not find; inflate() builds
 * the layout and passes its root to bind().
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.uikit.round.RoundFrameLayout;
import com.smart.system.uikit.round.RoundImageView;

/**
 * Binding for smart_info_news_3img_ad.xml (written by hand: bindings are not generated here).
 */
public final class SmartInfoNews3ImgAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView imageLeft;

  @NonNull
  public final RoundImageView imageMid;

  @NonNull
  public final RoundImageView imageRight;

  @NonNull
  public final RoundFrameLayout thumbCntr;

  private SmartInfoNews3ImgAdBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView imageLeft, @NonNull RoundImageView imageMid, @NonNull RoundImageView imageRight, @NonNull RoundFrameLayout thumbCntr) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageMid = imageMid;
    this.imageRight = imageRight;
    this.thumbCntr = thumbCntr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNews3ImgAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.smart_info_news_3img_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNews3ImgAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, left, mid, right, then thumbCntr; if imageMid is absent,
    // imageRight and thumbCntr are never looked up.
    missingId: {
      id = R.id.imageLeft;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // the root is not a ViewGroup.
      RoundImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.imageMid;
      RoundImageView imageMid = ViewBindings.findChildViewById(rootView, id);
      if (imageMid == null) {
        break missingId;
      }

      id = R.id.imageRight;
      RoundImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.thumbCntr;
      RoundFrameLayout thumbCntr = ViewBindings.findChildViewById(rootView, id);
      if (thumbCntr == null) {
        break missingId;
      }

      // Reached only when all four views were found; a root other than a LinearLayout makes the
      // cast throw ClassCastException.
      return new SmartInfoNews3ImgAdBinding((LinearLayout) rootView, imageLeft, imageMid, imageRight, thumbCntr);
    }
    // getResourceName gives the full package:id/entry form, so an absent imageMid is reported as
    // its package followed by :id/imageMid.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
