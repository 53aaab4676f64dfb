/*
 * Wraps only the drawing of a LinearLayout's children between RoundWidgetHelper.beforeDraw and
 * afterDraw, because it hooks dispatchDraw rather than draw. The layout's own background is
 * painted before that hook and falls outside the helper's calls. A flag toggles the wrapping, and
 * the radius and shape setters forward to the helper, which is built from the XML attributes.
 */
package com.smart.system.uikit.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import widget.RoundWidgetHelper;

/**
 * 圆角的LinearLayout
 */
public class RoundLinearLayout extends LinearLayout {

    private final RoundWidgetHelper roundWidgetHelper;

    /**
     * While false, dispatchDraw skips both helper calls and the children draw normally.
     */
    private boolean roundShapeEnabled = true;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        roundWidgetHelper =
                new RoundWidgetHelper(context, this, attrs);
    }

    /**
     * Android calls dispatchDraw after the background and onDraw, once per frame, to draw the
     * child views.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (roundShapeEnabled) {
            roundWidgetHelper.beforeDraw(canvas);
        }
        super.dispatchDraw(canvas);
        if (roundShapeEnabled) {
            roundWidgetHelper.afterDraw(canvas);
        }
    }

    /**
     * Calls invalidate only when the value actually changes.
     */
    public void setRoundShapeEnable(boolean enable) {
        if (roundShapeEnabled != enable) {
            roundShapeEnabled = enable;
            invalidate();
        }
    }

    public void setCornerRadius(int cornerRadius) {
        roundWidgetHelper.setCornerRadius(cornerRadius);
    }

    /**
     * 设置裁剪图形
     *
     * @param shape 裁剪图形
     */
    public void setShape(int shape) {
        roundWidgetHelper.setShape(shape);
    }
}
