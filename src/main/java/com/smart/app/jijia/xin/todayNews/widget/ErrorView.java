package com.smart.app.jijia.xin.todayNews.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A screen's error state: a message under an image, hidden until showError.
 */
public class ErrorView extends TextView {

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /** Shows the message under the image; a click runs retry (none when null). */
    public void showError(CharSequence message, int imageRes, View.OnClickListener retry) {
        setText(message);
        setCompoundDrawablesWithIntrinsicBounds(0, imageRes, 0, 0);
        setOnClickListener(retry);
        setClickable(retry != null);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
