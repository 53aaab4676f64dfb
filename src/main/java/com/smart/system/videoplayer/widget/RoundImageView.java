/*
 * ImageView that clips its image to the shape set in a RoundShapeHelper and draws the helper's
 * border over it. Unlike RoundFrameLayout, the clipping here cannot be switched off.
 */
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class RoundImageView extends ImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        roundShapeHelper = new RoundShapeHelper(context, this, attrs);
    }


    @Override
    public void draw(Canvas canvas) {
        // Clipping first keeps the image inside the shape, and drawing the border after super.draw
        // keeps it visible on top.
        roundShapeHelper.clipView(canvas);

        super.draw(canvas); // Important: don't remove.

        roundShapeHelper.drawBorder(canvas);
    }

    private final RoundShapeHelper roundShapeHelper;


    public void setCornerRadii(int leftTopRadius, int rightTopRadius, int leftBottomRadius,
                               int rightBottomRadius) {
        roundShapeHelper.setCornerRadii(leftTopRadius, rightTopRadius, leftBottomRadius,
                rightBottomRadius);
    }

    /**
     * Radius is in dp; a positive value overrides all four per-corner radii.
     */
    public void setCornerRadius(int radius) {
        roundShapeHelper.setCornerRadius(radius);
    }

    public void setShape(int shape) {
        roundShapeHelper.setShape(shape);
    }
}
