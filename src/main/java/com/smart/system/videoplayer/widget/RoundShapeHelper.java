/*
 * Holds shape, border and corner-radius settings for a view and applies them while the view draws.
 * The constructor reads the SmartInfoRoundWidget attributes and fills two eight-entry radius
 * arrays. The owning view calls clipView before its own drawing and drawBorder after it. Shape 0
 * clips to a centred circle, shape 1 clips to a rounded rectangle and strokes a border, and any
 * other value, including the initial -1, changes nothing. Setters convert dp to pixels, rebuild
 * the arrays and invalidate the view.
 */
package com.smart.system.videoplayer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.smart.system.infostream.R;

import java.util.Arrays;

public class RoundShapeHelper {
    private int shape = -1; // 默认矩形

    private View view;

    private int borderColor;
    private int borderWidth;
    private int cornerRadius;
    private int cornerTopLeftRadius;
    private int cornerTopRightRadius;
    private int cornerBottomRightRadius;
    private int cornerBottomLeftRadius;

    private float[] cornerRadii;
    private float[] borderRadii;

    private Paint borderPaint;
    private Path clipPath;
    private Path borderPath;


    public RoundShapeHelper(Context context, View view, AttributeSet attrs) {
        this.view = view;

        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.SmartInfoRoundWidget);
            shape = a.getInt(R.styleable.SmartInfoRoundWidget_smartinfo_shape, shape);
            borderColor = a.getColor(R.styleable.SmartInfoRoundWidget_smartinfo_border_color, context.getResources().getColor(R.color.smart_info_video_player_news_item_divider_color));
            // Border width defaults to 0.5dp, for example 2 px at density 3, since 0.5*3+0.5 =
            // 2.0.
            borderWidth = a.getDimensionPixelOffset(R.styleable.SmartInfoRoundWidget_smartinfo_border_width, dpToPx(0.5f));
            // The single radius goes through getDimensionPixelOffset, which truncates, while the
            // per-corner radii use getDimensionPixelSize, which rounds.
            cornerRadius = a.getDimensionPixelOffset(R.styleable.SmartInfoRoundWidget_smartinfo_corner_radius, 0);
            cornerTopLeftRadius = a.getDimensionPixelSize(R.styleable.SmartInfoRoundWidget_smartinfo_corner_top_left_radius, 0);
            cornerTopRightRadius = a.getDimensionPixelSize(R.styleable.SmartInfoRoundWidget_smartinfo_corner_top_right_radius, 0);
            cornerBottomLeftRadius = a.getDimensionPixelSize(R.styleable.SmartInfoRoundWidget_smartinfo_corner_bottom_left_radius, 0);
            cornerBottomRightRadius = a.getDimensionPixelSize(R.styleable.SmartInfoRoundWidget_smartinfo_corner_bottom_right_radius, 0);
        } catch (Throwable ignored) {
            // Attribute errors are ignored; the values read so far are kept.
        }
        // Recycling outside the try returns the TypedArray even when reading fails partway; a
        // stays null if obtainStyledAttributes itself throws.
        if (a != null) {
            a.recycle();
        }

        // Each corner takes an x and y radius pair, the layout Path.addRoundRect expects.
        cornerRadii = new float[8]; // Order: leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius
        borderRadii = new float[8]; // Order: leftTopRadius, rightTopRadius, rightBottomRadius, leftBottomRadius

        borderPaint = new Paint();
        clipPath = new Path();
        borderPath = new Path();

        // Filling the arrays now lets a rounded clip work before any setter is called.
        updateCornerRadii();
    }

    public void clipView(Canvas canvas) {
        if (shape == 0) {
            clipCircle(canvas);
        } else if (shape == 1) {
            clipRoundRect(canvas);
        }
    }

    public void drawBorder(Canvas canvas) {
        if (shape == 1) {
            drawRoundBorder(canvas);
        }
    }

    public void setCornerRadius(int radius) {
        // The argument is in dp; 0 or less lets the per-corner values apply again.
        cornerRadius = dpToPx(radius);
        applyRadii(false);
    }

    public void setCornerRadii(int leftTopRadius, int rightTopRadius, int leftBottomRadius,
                        int rightBottomRadius) {
        this.cornerTopLeftRadius = dpToPx(leftTopRadius);
        this.cornerTopRightRadius = dpToPx(rightTopRadius);
        this.cornerBottomLeftRadius = dpToPx(leftBottomRadius);
        this.cornerBottomRightRadius = dpToPx(rightBottomRadius);

        // Passing true zeroes the single radius, because a positive single radius would otherwise
        // override the corners just set.
        applyRadii(true);
    }


    public void setShape(int shape) {
        this.shape = shape;
        view.invalidate();
    }

    private void applyRadii(boolean setCorners) {
        if (setCorners) {
            cornerRadius = 0;
        }
        updateCornerRadii();
        view.invalidate();
    }


    private void clipCircle(Canvas canvas) {
        // Uses the shorter side so the circle fits: width 300 and height 200 give radius 100
        // centred at (150,100).
        int radius = Math.min(view.getWidth(), view.getHeight()) / 2;
        // The path is reused across draws, so it must be reset before a shape is added.
        clipPath.reset();
        clipPath.addCircle(view.getWidth() / 2, view.getHeight() / 2, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }

    /**
     * 圆角矩形
     */
    private RectF cornerRectF = new RectF();

    private void clipRoundRect(Canvas canvas) {
        cornerRectF.set(0, 0, view.getWidth(), view.getHeight());
        clipPath.reset();
        clipPath.addRoundRect(cornerRectF, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }

    private void drawRoundBorder(Canvas canvas) {
        cornerRectF.set(0, 0, view.getWidth(), view.getHeight());
        setupBorderPaint(borderWidth, borderColor);
        borderPath.reset();
        // The stroke is centred on the view's edge, so only its inner half lies within the bounds.
        borderPath.addRoundRect(cornerRectF, borderRadii, Path.Direction.CCW);
        canvas.drawPath(borderPath, borderPaint);
    }


    private void setupBorderPaint(int borderWidth, int borderColor) {
        // Reset configures the paint fully on each draw; anti-aliasing smooths the curved corners.
        borderPaint.reset();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    private void updateCornerRadii() {
        // A positive single radius wins: cornerRadius 12 sets all eight entries to 12 whatever the
        // per-corner values are.
        if (cornerRadius > 0) {
            Arrays.fill(cornerRadii, cornerRadius);  // Updating radius for drawing round corner.
            Arrays.fill(borderRadii, cornerRadius);
        } else {
            // Per-corner values fill x/y pairs clockwise from top-left, matching
            // Path.addRoundRect.
            borderRadii[0] = borderRadii[1] = cornerTopLeftRadius; // 左上角
            borderRadii[2] = borderRadii[3] = cornerTopRightRadius; // 右上角
            borderRadii[4] = borderRadii[5] = cornerBottomRightRadius;  // 右下角
            borderRadii[6] = borderRadii[7] = cornerBottomLeftRadius; // 左下角

            // Update radius for drawing round corner.
            cornerRadii[0] = cornerRadii[1] = cornerTopLeftRadius; // 左上角
            cornerRadii[2] = cornerRadii[3] = cornerTopRightRadius; // 右上角
            cornerRadii[4] = cornerRadii[5] = cornerBottomRightRadius;  // 右下角
            cornerRadii[6] = cornerRadii[7] = cornerBottomLeftRadius; // 左下角
        }
    }

    private static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest: 0.5dp at density 2.75 gives 1.375+0.5 =
        // 1.875, which becomes 1. It uses the system display metrics, not those of the view's
        // context.
        return (int) (dpValue * scale + 0.5f);
    }
}
