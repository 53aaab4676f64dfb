/*
 * Static view helpers: dp conversion through DensityUtil, null-tolerant detaching and clearing,
 * moving a child to a clamped index, rounded backgrounds with a pressed state, and a debug log
 * line of a view's size and visibility.
 */
package com.smart.system.commonlib;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import logging.AppLogger;
import util.DensityUtil;

/** View helpers. */
public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static void removeFromParent(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void removeAllViews(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    public static void removeAllChildren(ViewGroup group) {
        removeAllViews(group);
    }

    /** Moves the child into the parent at the index, or last when the index is past the end. */
    public static void addView(ViewGroup parent, View child, ViewGroup.LayoutParams params, int index) {
        // Detaching first avoids addView's exception for a child that still has a parent, and lets
        // a child move within the same parent.
        removeFromParent(child);
        // The clamp runs after removal. Example: a parent with 3 children and index 10 inserts at
        // 3, the end.
        parent.addView(child, Math.min(index, parent.getChildCount()), params);
    }

    /** A rounded background: a 1px stroke, the normal fill and the pressed fill. */
    public static void setRoundRectBackground(View view, int radius, int strokeColor, int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed set goes first because StateListDrawable uses the first matching entry, and
        // the empty set matches every state; reversed, the pressed fill would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundRect(radius, pressedColor, strokeColor));
        drawable.addState(new int[0], roundRect(radius, normalColor, strokeColor));
        view.setBackground(drawable);
    }

    private static GradientDrawable roundRect(int radius, int color, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // radius is in pixels as given, not dp; the stroke's width of 1 is also in pixels.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    public static void showUiDebug(String tag, View view) {
        // view must be non-null, since its size and visibility are read for the message.
        AppLogger.logFormat(tag, "view %s [w:%d, h:%d] visibility:%d", view, view.getWidth(), view.getHeight(), view.getVisibility());
    }
}
