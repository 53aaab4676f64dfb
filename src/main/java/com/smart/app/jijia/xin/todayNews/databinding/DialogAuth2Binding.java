/*
 * View binding for dialog_auth2. It inflates the layout or wraps a given root, then finds the
 * exit, negative and positive buttons and the message text. It throws naming the first id it
 * cannot find, and holds the views without adding behavior.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * Binding for the consent dialog: its message and its agree, other and exit buttons.
 */
public final class DialogAuth2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExit;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView message;

  private DialogAuth2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnExit,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive, @NonNull TextView message) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuth2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no attachment and no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuth2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand only when asked. That way the root always
    // becomes the binding's root and never the parent.
    View root = inflater.inflate(R.layout.dialog_auth2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuth2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in the order btnExit, btnNegative, btnPositive, message. id holds the
    // current one, so the first view that is absent is the one reported.
    missingId: {
      id = R.id.btnExit;
      TextView btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The four views are then fixed for the binding's
      // lifetime.
      return new DialogAuth2Binding((LinearLayout) rootView, btnExit, btnNegative, btnPositive,
          message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout missing btnPositive throws with "Missing required view with ID: "
    // followed by its package:id/btnPositive name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
