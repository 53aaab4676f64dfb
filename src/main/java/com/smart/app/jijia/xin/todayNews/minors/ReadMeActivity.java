/*
 * Shows the shared minors-mode switch layout with the read-me tip. Its button reports the "open"
 * toggle, starts MinorModeActivity, and closes this screen.
 */
package com.smart.app.jijia.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.usage.ActiveStatsReporter;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.activity.BaseActivity;
import com.smart.app.jijia.xin.todayNews.activity.MinorModeActivity;

/**
 * The teen mode's read-me screen: its button starts teen mode.
 */
public class ReadMeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ReadMeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QuitMinorsModeActivity uses the same layout; only the texts set below differ.
        setContentView(R.layout.app_activity_minors_mode_switch);
        ((TextView) findViewById(R.id.tvMinorsModeTips)).setText(R.string.minors_mode_read_me);
        TextView button = findViewById(R.id.btnMinorsModeSwitch);
        button.setText(R.string.minors_mode_open);
        button.setOnClickListener(v -> {
            // Reported first, then teen mode starts. Finishing keeps this read-me screen out of
            // the back stack, so going back from teen mode does not return here.
            ActiveStatsReporter.reportMinorsModeToggle("open");
            MinorModeActivity.start(this);
            finish();
        });
    }
}
