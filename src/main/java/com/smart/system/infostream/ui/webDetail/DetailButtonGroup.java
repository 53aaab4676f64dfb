package com.smart.system.infostream.ui.webDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.system.infostream.R;

/**
 * The detail page's buttons over the article: the font button sets the text size, the voice
 * button reads the article aloud.
 */
public class DetailButtonGroup extends LinearLayout {

    public DetailButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getBtnFont() {
        return findViewById(R.id.btnFont);
    }

    public View getBtnVoice() {
        return findViewById(R.id.btnVoice);
    }
}
