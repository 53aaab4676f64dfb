/*
 * Draws an ImageView between RoundWidgetHelper.beforeDraw and afterDraw, with no switch to turn
 * this off. The helper is created once from the XML attributes, and the corner and shape setters
 * pass straight to it.
 */
package com.smart.system.uikit.round;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import widget.RoundWidgetHelper;

/**
 * 圆角的ImageView
 */
public class RoundImageView extends ImageView {
    /**
     * Assigned only in the four-argument constructor, which every other constructor reaches
     * through this(...).
     */
    private final RoundWidgetHelper roundWidgetHelper;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        roundWidgetHelper =
                new RoundWidgetHelper(context, this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs unconditionally, so every draw pass, including the drawable and background, is
        // wrapped by the helper.
        roundWidgetHelper.beforeDraw(canvas);
        super.draw(canvas);
        roundWidgetHelper.afterDraw(canvas);
    }

    /**
     * 单独设置四个角的圆角大小
     *
     * @param leftTop 左上
     * @param rightTop 右上
     * @param leftBottom 左下
     * @param rightBottom 右下
     */
    public void setCornerRadius(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        // This four-argument overload of setCornerRadius maps to the helper's setCornerRadii; the
        // single-int overload below forwards to the helper's setCornerRadius instead.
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
