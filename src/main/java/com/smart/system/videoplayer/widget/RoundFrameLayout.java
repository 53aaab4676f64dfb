/*
 * FrameLayout that clips its children to a circle or rounded rectangle and draws a border, using a
 * RoundShapeHelper that reads the shape and radii from the layout attributes. Clipping and border
 * can be switched off at runtime, and the setters forward to the helper, which redraws the view.
 */
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 圆角Layout
 */
public class RoundFrameLayout extends FrameLayout {

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The helper reads the XML attributes here, so it exists before the first draw call.
        roundShapeHelper = new RoundShapeHelper(context, this, attrs);
    }

    private boolean roundShapeEnabled = true;

    @Override
    public void draw(Canvas canvas) {
        // The clip must be set before super.draw so the background and children are drawn inside
        // the shape; the border comes afterwards so it lies on top.
        if (roundShapeEnabled) {
            roundShapeHelper.clipView(canvas);
        }

        super.draw(canvas); // Important: don't remove.

        if (roundShapeEnabled) {
            roundShapeHelper.drawBorder(canvas);
        }
    }

    public void setRoundShapeEnable(boolean enable) {
        // Invalidates only when the flag actually changes, which avoids needless redraws.
        if (this.roundShapeEnabled != enable) {
            this.roundShapeEnabled = enable;
            invalidate();
        }
    }

    private final RoundShapeHelper roundShapeHelper;


    public void setCornerRadii(int leftTopRadius, int rightTopRadius, int leftBottomRadius,
                               int rightBottomRadius) {
        // Values are in dp; the helper converts them and clears any single radius so these
        // per-corner values take effect.
        roundShapeHelper.setCornerRadii(leftTopRadius, rightTopRadius, leftBottomRadius,
                rightBottomRadius);
    }

    public void setCornerRadius(int radius) {
        roundShapeHelper.setCornerRadius(radius);
    }

    public void setShape(int shape) {
        roundShapeHelper.setShape(shape);
    }
}
