/*
 * Lays out children like a plain FrameLayout, but runs every draw pass between
 * RoundWidgetHelper.beforeDraw and afterDraw, so whatever the helper does covers the background,
 * content and children that super.draw paints. The helper is built once from the XML attributes in
 * the constructor. The radius and shape setters only forward to it, and a flag lets callers switch
 * the wrapping off.
 */
package com.smart.system.uikit.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import widget.RoundWidgetHelper;

/**
 * 圆角的FrameLayout
 */
public class RoundFrameLayout extends FrameLayout {

    /**
     * Receives the attribute set in the constructor and is final, so every constructor chain must
     * end at the four-argument constructor that assigns it.
     */
    private final RoundWidgetHelper roundWidgetHelper;

    /**
     * Starts true; while false, draw skips both helper calls and the view draws like a plain
     * FrameLayout.
     */
    private boolean roundShapeEnabled = true;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        roundWidgetHelper =
                new RoundWidgetHelper(context, this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundShapeEnabled) {
            roundWidgetHelper.beforeDraw(canvas);
        }
        super.draw(canvas);
        if (roundShapeEnabled) {
            roundWidgetHelper.afterDraw(canvas);
        }
    }

    /**
     * Invalidates only on a real change, so repeated calls with the same value trigger no redraw.
     */
    public void setRoundShapeEnable(boolean enable) {
        if (roundShapeEnabled != enable) {
            roundShapeEnabled = enable;
            invalidate();
        }
    }

    /**
     * 单独设置四个角的圆角大小
     *
     * @param leftTop 左上
     * @param rightTop 右上
     * @param leftBottom 左下
     * @param rightBottom 右下
     */
    public void setCornerRadii(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        roundWidgetHelper.setCornerRadii(leftTop, rightTop, leftBottom, rightBottom);
    }

    /**
     * 填充圆角弧度
     *
     * @param cornerRadius 圆角半径
     */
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
