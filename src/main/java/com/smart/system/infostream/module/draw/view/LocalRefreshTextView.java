/*
 * A TextView whose text can be changed without a layout pass, and whose requested text is
 * remembered while the view is detached. setTextWithoutLayout stores the text and, only when the
 * view is attached, sets it while requestLayout is swallowed. Attaching and the window turning
 * visible apply the stored text again, so a change made while off-window appears when the view is
 * shown.
 */
package com.smart.system.infostream.module.draw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import logging.AppLogger;

import helper.VisibilityUtils;

@SuppressLint("AppCompatCustomView")
public class LocalRefreshTextView extends TextView {
    private String logTag = "LocalRefreshTextView@" + Integer.toHexString(hashCode());
    /**
     * Latest requested text, kept even while detached so it can be applied later. It starts as the
     * layout's text, so attaching keeps that text.
     */
    private CharSequence text;
    /**
     * True only around the setText call in setTextWithoutLayout, where it turns requestLayout into
     * a no-op.
     */
    private boolean suppressRequestLayout = false;

    public LocalRefreshTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        text = getText();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTextWithoutLayout(text);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AppLogger.logFormat(logTag, "onWindowVisibilityChanged visibility:%s", VisibilityUtils.visibilityName(visibility));
        if (visibility == VISIBLE) {
            setTextWithoutLayout(text);
        }
    }

    @Override
    public void requestLayout() {
        if (!suppressRequestLayout) {
            super.requestLayout();
        }
    }

    public void setTextWithoutLayout(CharSequence text) {
        // 文本有变化，或尚未显示到控件上时才需要处理
        if (!TextUtils.equals(text, this.text) || !TextUtils.equals(text, getText())) {
            this.text = text;
            boolean isAttached = isAttachedToWindow();
            boolean isShown = isShown();
            AppLogger.logFormat(logTag, "setTextWithoutLayout isAttachedToWindow[%s], isShown[%s] %s", isAttached, isShown, text);
            // A detached view only keeps the text; onAttachedToWindow or onWindowVisibilityChanged
            // applies it later.
            if (isAttached) {
                // The flag is set before setText and cleared after it, so any layout request
                // raised by the text change is dropped.
                suppressRequestLayout = true;
                setText(text);
                suppressRequestLayout = false;
            }
        }
    }
}
