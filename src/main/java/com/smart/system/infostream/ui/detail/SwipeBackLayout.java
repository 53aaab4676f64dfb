/*
 * Intercepts a mainly horizontal rightward drag that starts within the left twentieth of the
 * width. It then finishes the hosting activity if the finger lifts more than a third of the width
 * to the right of the start. downX is -1 whenever the gesture did not start at the edge.
 */
package com.smart.system.infostream.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A page's frame that, once enabled, closes its activity when swiped from the left edge over a
 * third of its width.
 */
public class SwipeBackLayout extends FrameLayout {

    private boolean swipeBackEnabled;
    private float downX = -1;
    private float downY;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        this.swipeBackEnabled = swipeBackEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeBackEnabled) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // With a width of 1080 px, only a down before x 54 arms the gesture.
            downX = ev.getX() < getWidth() / 20f ? ev.getX() : -1;
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX >= 0) {
            float dx = ev.getX() - downX;
            // Taken once the drag passes the touch slop and stays more horizontal than vertical.
            return dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(ev.getY() - downY) < dx;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (downX >= 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > getWidth() / 3f) {
            ((Activity) getContext()).finish();
        }
        return downX >= 0;
    }
}
