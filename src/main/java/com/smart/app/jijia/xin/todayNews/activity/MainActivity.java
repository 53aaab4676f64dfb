package com.smart.app.jijia.xin.todayNews.activity;

import android.os.Bundle;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * The launcher: the main screen, whose container holds the news feed.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
