/*
 * Binds the minors-mode prompt dialog layout, whose root is a DialogRelativeLayout, to its close
 * button, two text buttons, panel and start row. inflate builds
 * R.layout.app_dialog_minors_mode_set and calls bind. bind checks btnClose, btnGet, btnNotPrompt,
 * panel and tvStartMinorsMode in that order. The first absent view throws a NullPointerException
 * that names it.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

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

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.widget.DialogRelativeLayout;

public final class AppDialogMinorsModeSetBinding implements ViewBinding {
  /**
   * Backs getRoot; it holds the same object as the public rootView field, because bind passes the
   * one cast root for both.
   */
  @NonNull
  private final DialogRelativeLayout rootView_;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnGet;

  @NonNull
  public final TextView btnNotPrompt;

  @NonNull
  public final LinearLayout panel;

  /**
   * The dialog root itself, not a child: bind sets it to rootViewLayout, the cast of the view it
   * was given.
   */
  @NonNull
  public final DialogRelativeLayout rootView;

  @NonNull
  public final LinearLayout tvStartMinorsMode;

  private AppDialogMinorsModeSetBinding(@NonNull DialogRelativeLayout rootView_,
      @NonNull ImageView btnClose, @NonNull TextView btnGet, @NonNull TextView btnNotPrompt,
      @NonNull LinearLayout panel, @NonNull DialogRelativeLayout rootView,
      @NonNull LinearLayout tvStartMinorsMode) {
    this.rootView_ = rootView_;
    this.btnClose = btnClose;
    this.btnGet = btnGet;
    this.btnNotPrompt = btnNotPrompt;
    this.panel = panel;
    this.rootView = rootView;
    this.tvStartMinorsMode = tvStartMinorsMode;
  }

  @Override
  @NonNull
  public DialogRelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AppDialogMinorsModeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogMinorsModeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so a non-null parent only supplies layout params; when
    // attachToParent is true, parent must be non-null for the addView.
    View root = inflater.inflate(R.layout.app_dialog_minors_mode_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppDialogMinorsModeSetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Because each lookup stores its id first, a break leaves id on the first view that was not
    // found, and that id is reported.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnGet;
      TextView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.btnNotPrompt;
      TextView btnNotPrompt = ViewBindings.findChildViewById(rootView, id);
      if (btnNotPrompt == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The root is cast instead of looked up, since lookups cover only its descendants; a root
      // that is not a DialogRelativeLayout throws ClassCastException.
      DialogRelativeLayout rootViewLayout = (DialogRelativeLayout) rootView;

      id = R.id.tvStartMinorsMode;
      LinearLayout tvStartMinorsMode = ViewBindings.findChildViewById(rootView, id);
      if (tvStartMinorsMode == null) {
        break missingId;
      }

      // The cast root appears twice, as the getRoot value and as the public rootView field.
      return new AppDialogMinorsModeSetBinding((DialogRelativeLayout) rootView, btnClose, btnGet,
          btnNotPrompt, panel, rootViewLayout, tvStartMinorsMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
