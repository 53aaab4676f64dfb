/*
 * Inflates the smart_info_vp_component_complete_view layout straight into a caller's parent. It
 * gives typed access to the ad layer, ad container, close, next and replay buttons, fullscreen
 * exit image and next-title text. inflate adds the views to parent and then binds parent itself,
 * so getRoot returns that parent. bind checks seven ids in order and throws on the first one it
 * cannot find, so every instance holds all seven views.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

/**
 * Binding for a layout whose views are inflated straight into a parent. The root is that parent,
 * not a view of the layout's own.
 */
public final class SmartInfoVpComponentCompleteViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout adLayer;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final ImageView stopFullscreen;

  @NonNull
  public final TextView tvNextVTitle;

  /**
   * Private; only bind calls it, after every view lookup has succeeded.
   */
  private SmartInfoVpComponentCompleteViewBinding(@NonNull View rootView, @NonNull ConstraintLayout adLayer, @NonNull FrameLayout adViewContainer, @NonNull TextView btnClose, @NonNull TextView btnNext, @NonNull TextView btnReplay, @NonNull ImageView stopFullscreen, @NonNull TextView tvNextVTitle) {
    this.rootView = rootView;
    this.adLayer = adLayer;
    this.adViewContainer = adViewContainer;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnReplay = btnReplay;
    this.stopFullscreen = stopFullscreen;
    this.tvNextVTitle = tvNextVTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // This is the parent given to inflate, or the view given to bind, not a view created from the
    // layout.
    return rootView;
  }

  @NonNull
  public static SmartInfoVpComponentCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent fails here with the message parent
    // instead of later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is unused
    // because bind is given parent directly.
    inflater.inflate(R.layout.smart_info_vp_component_complete_view, parent);
    // The lookups cover every child of parent, not only the views just added, so a matching id
    // that parent already held may be the one found.
    return bind(parent);
  }

  @NonNull
  public static SmartInfoVpComponentCompleteViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The seven ids are searched in field order. id keeps the current one, so the first absent
    // view is the only one reported.
    missingId: {
      id = R.id.adLayer;
      ConstraintLayout adLayer = ViewBindings.findChildViewById(rootView, id);
      if (adLayer == null) {
        break missingId;
      }

      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnReplay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      // The id is stop_fullscreen while the field is stopFullscreen; a missing view is reported
      // under the id's own name.
      id = R.id.stop_fullscreen;
      ImageView stopFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (stopFullscreen == null) {
        break missingId;
      }

      id = R.id.tvNextVTitle;
      TextView tvNextVTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNextVTitle == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root, unlike the
      // LinearLayout bindings.
      return new SmartInfoVpComponentCompleteViewBinding(rootView, adLayer, adViewContainer, btnClose, btnNext, btnReplay, stopFullscreen, tvNextVTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, a missing btnReplay produces a message ending in :id/btnReplay, from the
    // package:type/entry resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
