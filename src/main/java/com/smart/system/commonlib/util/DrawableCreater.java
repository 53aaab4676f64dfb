package com.smart.system.commonlib.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Builds a plain shape drawable (a solid colour with rounded corners) and sets it as a view's
 * background.
 */
public class DrawableCreater {
    private final GradientDrawable drawable = new GradientDrawable();

    public static DrawableCreater with(Context context) {
        return new DrawableCreater();
    }

    public static DrawableCreater create(Context context) {
        return with(context);
    }

    public DrawableCreater setSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public DrawableCreater solidColor(int color) {
        return setSolidColor(color);
    }

    /** In pixels; a huge radius rounds the ends fully. */
    public DrawableCreater setCornerRadius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public DrawableCreater cornerRadius(float radius) {
        return setCornerRadius(radius);
    }

    public DrawableCreater cornerRadiusDp(float radiusDp) {
        return setCornerRadius(radiusDp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A gradient through the colours instead of the solid colour. */
    public DrawableCreater gradientColors(int[] colors) {
        drawable.setColors(colors);
        return this;
    }

    public DrawableCreater orientation(GradientDrawable.Orientation orientation) {
        drawable.setOrientation(orientation);
        return this;
    }

    public void applyTo(View view) {
        view.setBackground(drawable);
    }

    public void into(View view) {
        applyTo(view);
    }
}
