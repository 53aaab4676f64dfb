package com.smart.app.jijia.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;

import com.smart.app.jijia.xin.todayNews.activity.BaseActivity;

/**
 * The teen mode's read-me screen.
 */
public class ReadMeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadMeActivity.class));
    }
}
