/*
 * Base of every screen: each screen's resources follow the saved font scale, and each screen
 * carries a tag named after its concrete class.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.smart.app.jijia.xin.todayNews.FontScaleSetting;

/**
 * Base of the app's screens.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Set from the runtime class, so a MainActivity gets "MainActivity". Field initializers run at
     * construction, before attachBaseContext uses this tag.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * The scaled context is installed as the base, so everything the screen inflates later already
     * uses it.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // 按保存的字号缩放本页
        super.attachBaseContext(FontScaleSetting.createScaledContext(TAG, newBase, FontScaleSetting.getCurrentScale(newBase)));
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }
}
