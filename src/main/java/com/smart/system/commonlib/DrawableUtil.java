package com.smart.system.commonlib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawable helpers.
 */
public class DrawableUtil {

    /**
     * A left-to-right gradient of the colours (of the given GradientDrawable type) with corners of
     * radiusDp; defaultColor fills it when fewer than two colours are given.
     */
    public static GradientDrawable getGradientDrawable(Context context, int radiusDp, int[] colors, int gradientType, int defaultColor) {
        GradientDrawable drawable = new GradientDrawable();
        if (colors != null && colors.length > 1) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(colors);
        } else {
            drawable.setColor(defaultColor);
        }
        drawable.setGradientType(gradientType);
        drawable.setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
