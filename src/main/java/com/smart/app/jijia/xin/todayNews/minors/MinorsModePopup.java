package com.smart.app.jijia.xin.todayNews.minors;

import android.app.Activity;
import android.view.View;

/**
 * The teen mode popup: tells its listener the index of the choice made.
 */
public class MinorsModePopup {

    public interface OnSelectListener {
        void onSelected(int index);
    }

    public static void show(Activity activity, boolean auto, OnSelectListener listener, View anchor, boolean fromMain) {
    }
}
