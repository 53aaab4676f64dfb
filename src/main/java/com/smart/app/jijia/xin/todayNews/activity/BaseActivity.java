package com.smart.app.jijia.xin.todayNews.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {

    protected final String TAG = getClass().getSimpleName();

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
