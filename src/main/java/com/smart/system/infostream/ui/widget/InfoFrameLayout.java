package com.smart.system.infostream.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** The news SDK's FrameLayout, base of its item views. */
public class InfoFrameLayout extends FrameLayout {

    public InfoFrameLayout(@NonNull Context context) {
        super(context);
    }
}
