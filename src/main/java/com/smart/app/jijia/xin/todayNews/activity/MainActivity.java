package com.smart.app.jijia.xin.todayNews.activity;

import android.os.Bundle;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.FloatBallsUiHelper;

/**
 * The launcher: the main screen, whose container holds the news feed.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatBallsUiHelper.getInstance().attachToActivity(this, findViewById(android.R.id.content));
        FloatBallsUiHelper.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatBallsUiHelper.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatBallsUiHelper.getInstance().detachFromActivity(this);
    }
}
