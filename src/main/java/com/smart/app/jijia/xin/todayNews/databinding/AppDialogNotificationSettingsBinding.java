/*
 * Turns R.layout.app_dialog_notification_settings into this binding. inflate calls bind on the
 * inflated root. bind looks up content, negativeTextView, positiveTextView, tvDesc and tvTitle in
 * that order and only builds the binding once all five are present. The first one missing throws a
 * NullPointerException carrying its resource name, so callers never see a null field.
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
 * Binding for the notification settings dialog. The FrameLayout root holds content with the title,
 * the description and two text buttons, all of them required.
 */
public final class AppDialogNotificationSettingsBinding implements ViewBinding {
  /**
   * The FrameLayout root, which getRoot returns; bind sets it by casting the given view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView negativeTextView;

  @NonNull
  public final TextView positiveTextView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private AppDialogNotificationSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView negativeTextView,
      @NonNull TextView positiveTextView, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.content = content;
    this.negativeTextView = negativeTextView;
    this.positiveTextView = positiveTextView;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppDialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppDialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout params, and
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.app_dialog_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static AppDialogNotificationSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The id is assigned before each lookup, so after a break it still names the first missing
    // view; if both tvDesc and tvTitle are absent, only tvDesc is reported.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negativeTextView;
      TextView negativeTextView = ViewBindings.findChildViewById(rootView, id);
      if (negativeTextView == null) {
        break missingId;
      }

      id = R.id.positiveTextView;
      TextView positiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (positiveTextView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the lookups search only below it; a
      // root that is not a FrameLayout throws ClassCastException.
      return new AppDialogNotificationSettingsBinding((FrameLayout) rootView, content,
          negativeTextView, positiveTextView, tvDesc, tvTitle);
    }
    // getResourceName yields the full "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
