package com.smart.system.infostream.module.draw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The title on a short-video page's item. */
@SuppressLint("AppCompatCustomView")
public class DrawTitleTextView extends TextView {

    public DrawTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the title between two icons (drawable resources, 0 for none). */
    public void setContent(CharSequence content, int leadingIcon, int trailingIcon) {
        setText(content);
        setCompoundDrawablesWithIntrinsicBounds(leadingIcon, 0, trailingIcon, 0);
    }
}
