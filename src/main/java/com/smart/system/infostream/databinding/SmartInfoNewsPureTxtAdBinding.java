/*
 * Wraps the root of the smart_info_news_pure_txt_ad layout, which is the only view it exposes.
 * inflate builds the tree, and bind just casts the root without checking any child views. Any
 * LinearLayout passes, and any other root type throws ClassCastException.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/**
 * Binding for smart_info_news_pure_txt_ad.xml (written by hand: bindings are not generated here).
 */
public final class SmartInfoNewsPureTxtAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SmartInfoNewsPureTxtAdBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNewsPureTxtAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so parent only supplies layout parameters. When attachToParent is true
    // the root is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_news_pure_txt_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNewsPureTxtAdBinding bind(@NonNull View rootView) {
    return new SmartInfoNewsPureTxtAdBinding((LinearLayout) rootView);
  }
}
