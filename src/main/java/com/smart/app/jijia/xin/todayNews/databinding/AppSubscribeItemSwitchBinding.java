/*
 * Binds the subscribe switch row, whose layout is inflated directly into a caller's container.
 * inflate adds the layout's views to parent, and then the binding treats parent itself as its
 * root. bind finds btnSwitch, tvSubtitle and tvTitle in that order and throws on the first one
 * missing.
 */
package com.smart.app.jijia.xin.todayNews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.app.jijia.xin.todayNews.R;

public final class AppSubscribeItemSwitchBinding implements ViewBinding {
  /**
   * Typed as plain View, because the root is whatever container the caller supplied or passed to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private AppSubscribeItemSwitchBinding(@NonNull View rootView, @NonNull Switch btnSwitch,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSwitch = btnSwitch;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppSubscribeItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required even though it is annotated non-null; without it the layout would have no
    // place to go, and the exception message is "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the views end up in the caller's container
    // and no separate root is kept.
    inflater.inflate(R.layout.app_subscribe_item_switch, parent);
    // parent is bound, not the inflated result, so the lookups search the whole container; a view
    // with one of these ids already in parent may be found before the newly added ones.
    return bind(parent);
  }

  @NonNull
  public static AppSubscribeItemSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSwitch;
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind accepts any container that holds the three views.
      return new AppSubscribeItemSwitchBinding(rootView, btnSwitch, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
