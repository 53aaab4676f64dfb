package com.smart.app.jijia.xin.todayNews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of the app's popup dialogs: the dimmed area around the dialog's panel.
 */
public class DialogRelativeLayout extends RelativeLayout {

    public DialogRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
