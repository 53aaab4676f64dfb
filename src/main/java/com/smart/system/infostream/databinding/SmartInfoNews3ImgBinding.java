/*
 * Binds the three-image news card's five required views: a video start button, three round images
 * and a play-duration text. bind() looks each one up by id below the root and builds the binding
 * only when all are present, otherwise it throws naming the first absent id; inflate() creates the
 * layout and hands its root to bind().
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
import com.smart.system.uikit.round.RoundImageView;

/**
 * Binding for smart_info_news_3img.xml (written by hand: bindings are not generated here).
 */
public final class SmartInfoNews3ImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnVideoStart;

  @NonNull
  public final RoundImageView imageLeft;

  @NonNull
  public final RoundImageView imageMid;

  @NonNull
  public final RoundImageView imageRight;

  @NonNull
  public final TextView tvPlayDur;

  private SmartInfoNews3ImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnVideoStart, @NonNull RoundImageView imageLeft, @NonNull RoundImageView imageMid, @NonNull RoundImageView imageRight, @NonNull TextView tvPlayDur) {
    this.rootView = rootView;
    this.btnVideoStart = btnVideoStart;
    this.imageLeft = imageLeft;
    this.imageMid = imageMid;
    this.imageRight = imageRight;
    this.tvPlayDur = tvPlayDur;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNews3ImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; it gains the view only through the addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_news_3img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNews3ImgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The button is checked first, then left, mid and right images, then the duration text; the
    // first null ends the block with id still holding that view's id.
    missingId: {
      id = R.id.btnVideoStart;
      // Searches the views under the root but not the root itself, and gives null when the root
      // has no children to search.
      ImageView btnVideoStart = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoStart == null) {
        break missingId;
      }

      id = R.id.imageLeft;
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

      id = R.id.tvPlayDur;
      TextView tvPlayDur = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDur == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new SmartInfoNews3ImgBinding((LinearLayout) rootView, btnVideoStart, imageLeft, imageMid, imageRight, tvPlayDur);
    }
    // The message carries the resource's full name, e.g. an absent duration text is reported as
    // its package followed by :id/tvPlayDur.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
