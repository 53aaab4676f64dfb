/*
 * Shows the shared minors-mode switch layout with quit texts. Its button reports the toggle and
 * goes back to the main feed. Back press restarts teen mode and finishes this screen.
 */
package com.smart.app.jijia.xin.todayNews.minors;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.usage.ActiveStatsReporter;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.activity.BaseActivity;
import com.smart.app.jijia.xin.todayNews.activity.MainActivity;
import com.smart.app.jijia.xin.todayNews.activity.MinorModeActivity;

/**
 * Leaving teen mode: its button returns to the main feed; going back stays in teen mode.
 */
public class QuitMinorsModeActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QuitMinorsModeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ReadMeActivity uses the same layout; only the tip and button texts set below differ.
        setContentView(R.layout.app_activity_minors_mode_switch);
        ((TextView) findViewById(R.id.tvMinorsModeTips)).setText(R.string.minors_mode_quit_tips);
        TextView button = findViewById(R.id.btnMinorsModeSwitch);
        button.setText(R.string.minors_mode_quit);
        button.setOnClickListener(v -> {
            // Reported before navigating, so the toggle is counted even though this screen
            // finishes at once.
            ActiveStatsReporter.reportMinorsModeToggle("close");
            // CLEAR_TOP clears any screens above an existing MainActivity in this task and brings
            // it forward, instead of stacking another feed.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }

    /** MinorModeActivity closed when this opened: going back returns to it. */
    @Override
    public void onBackPressed() {
        // Starting it and then finishing this screen keeps this screen off the back stack.
        MinorModeActivity.start(this);
        finish();
    }
}
