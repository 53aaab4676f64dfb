/*
 * Wires up the video player's control buttons: inflate attaches the layout's views into the given
 * parent, then bind finds the fullscreen text button and the stick-on-top image button among that
 * parent's children, which is why the binding's root is the parent itself.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

/**
 * Binding for a layout whose views are inflated straight into a parent. The root is that parent,
 * not a view of the layout's own.
 */
public final class SmartInfoVpComponentVodControlViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnFullscreen;

  @NonNull
  public final ImageView btnStickyOnTop;

  private SmartInfoVpComponentVodControlViewBinding(@NonNull View rootView, @NonNull TextView btnFullscreen, @NonNull ImageView btnStickyOnTop) {
    this.rootView = rootView;
    this.btnFullscreen = btnFullscreen;
    this.btnStickyOnTop = btnStickyOnTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoVpComponentVodControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is rejected here by name instead
    // of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent as root attaches the inflated views to it, so bind looks them up under
    // the parent.
    inflater.inflate(R.layout.smart_info_vp_component_vod_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SmartInfoVpComponentVodControlViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found; with btnFullscreen present but btnStickyOnTop absent, the exception message
    // carries btnStickyOnTop's resource name.
    missingId: {
      id = R.id.btnFullscreen;
      TextView btnFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreen == null) {
        break missingId;
      }

      id = R.id.btnStickyOnTop;
      ImageView btnStickyOnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnStickyOnTop == null) {
        break missingId;
      }

      return new SmartInfoVpComponentVodControlViewBinding(rootView, btnFullscreen, btnStickyOnTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
