/*
 * Selects an option from the finger's horizontal position. Every DOWN, MOVE and UP looks for the
 * child whose left-to-right span holds the touch x, selects it when it isn't already selected, and
 * notifies the listener. setSelectIndex marks that child selected and every other child not;
 * called directly, it notifies no one.
 */
package com.smart.app.jijia.xin.todayNews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of options, one per child, of which one is selected: tapping a child or dragging along
 * the row selects the option under the finger.
 */
public class DraggableRadioGroup extends LinearLayout {

    public interface OnSelectChangedListener {
        void onSelectChanged(int index);
    }

    /**
     * -1 means nothing is selected, so the first touch on any child counts as a change.
     */
    private int selectIndex = -1;
    private OnSelectChangedListener listener;

    public DraggableRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public void setSelectIndex(int index) {
        selectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Only x is compared, so a finger above or below the row still selects by column.
                // Left is inclusive and right exclusive: if child 0 spans 0–100 and child 1 spans
                // 100–200, x = 100 selects child 1. An x in a gap or outside all children selects
                // nothing.
                if (event.getX() >= child.getLeft() && event.getX() < child.getRight() && i != selectIndex) {
                    setSelectIndex(i);
                    if (listener != null) {
                        listener.onSelectChanged(i);
                    }
                }
            }
        }
        // Every event is consumed, including ACTION_CANCEL, which changes nothing.
        return true;
    }
}
