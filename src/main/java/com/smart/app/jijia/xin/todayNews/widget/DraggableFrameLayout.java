/*
 * Lets the finger move the layout by translation. ACTION_DOWN records the raw finger point and the
 * current translation, ACTION_MOVE adds the finger's offset once the movement passes the touch
 * slop, and ACTION_UP or ACTION_CANCEL ends the drag, setting translationX back to 0 when
 * keepRightEdge is set. Touches that never pass the slop go to FrameLayout's own handling, so
 * clicks and long presses still work. Once a drag starts, the long press is cancelled and the rest
 * of the gesture is consumed here.
 */
package com.smart.app.jijia.xin.todayNews.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A FrameLayout that the finger drags about (by translation). A drag is no click; with
 * keepRightEdge it goes back to the right edge, where it is laid out, when let go.
 */
public class DraggableFrameLayout extends FrameLayout {
    private final int touchSlop;
    private boolean keepRightEdge;
    private boolean dragging;
    /**
     * Raw screen coordinates are used because translating the view moves it under the finger,
     * which would skew coordinates taken relative to the view.
     */
    private float downX, downY, startX, startY;

    public DraggableFrameLayout(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setKeepRightEdge(boolean keepRightEdge) {
        this.keepRightEdge = keepRightEdge;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Example: with a slop of 8px, a move of 6px right and 6px down gives a hypot of
                // about 8.49, so the drag starts.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    cancelLongPress();
                }
                if (dragging) {
                    setTranslationX(startX + dx);
                    setTranslationY(startY + dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The ACTION_DOWN handed to super may have set the pressed state, and super
                    // never sees this ending event, so the state is cleared here.
                    setPressed(false);
                    if (keepRightEdge) {
                        setTranslationX(0);
                    }
                    return true;
                }
                break;
        }
        super.onTouchEvent(event);
        // Always returning true keeps the whole gesture coming to this layout, even when it is not
        // clickable.
        return true;
    }
}
