package com.smart.app.jijia.xin.todayNews.activity;

import android.os.Bundle;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.ui.MainFragment;

/**
 * The launcher: the main screen, whose container holds the news feed.
 */
public class MainActivity extends BaseActivity {

    /** The feed's ad position. */
    private static final String FEED_POS_ID = "main_feed";

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance(FEED_POS_ID, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainFragment).commitNow();
        }
    }

    /** The feed handles the back press first. */
    @Override
    public void onBackPressed() {
        if (mainFragment.handleBackPressed(false)) {
            return;
        }
        super.onBackPressed();
    }
}
