package com.smart.app.jijia.xin.todayNews.subscribe;

import android.app.Activity;
import android.content.Intent;

import com.smart.app.jijia.xin.todayNews.activity.BaseActivity;

/**
 * The subscriptions screen.
 */
public class SubscriptionsActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SubscriptionsActivity.class));
    }
}
