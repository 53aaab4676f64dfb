package com.smart.system.infostream.ui.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the lanes that barrage ads run along. With no ad fill it stays empty.
 */
public class LaneView extends FrameLayout {

    public LaneView(Context context) {
        super(context);
    }
}
