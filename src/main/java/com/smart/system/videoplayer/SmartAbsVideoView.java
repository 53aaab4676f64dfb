package com.smart.system.videoplayer;

import android.content.Context;
import android.widget.Toast;

/**
 * The video player's messages to the user.
 */
public class SmartAbsVideoView {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
