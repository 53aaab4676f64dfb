/*
 * Abstract FrameLayout base for control components. It keeps an optional Integer index, which is
 * null until setViewExpectedIndex is called, and leaves getView to subclasses.
 */
package com.smart.system.videoplayer.videocontroller.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.videoplayer.videoplayer.controller.ControlComponent;

/**
 * 辅助类
 */
public abstract class BaseControlComponent extends FrameLayout implements ControlComponent {

    protected Integer viewExpectedIndex = null;

    public Integer getViewExpectedIndex() {
        return viewExpectedIndex;
    }
    public void setViewExpectedIndex(Integer viewExpectedIndex) {
        this.viewExpectedIndex = viewExpectedIndex;
    }
    /**
     * May return null, so callers must check it before adding the view.
     */
    @Nullable
    public abstract View getView();

    public BaseControlComponent (@NonNull Context context) {
        super(context);
    }
}
