/*
 * Shows the app's name and installed version on a screen built in code, with no layout resource.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * About: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Vertical and centered, so the name sits directly above the version in the middle of the
        // screen.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        // setTextSize(float) takes scaled pixels, so this 22 follows the font scale that
        // BaseActivity applies.
        name.setTextSize(22);
        TextView version = new TextView(this);
        try {
            // If the package cannot be found, the version line stays empty and the name still
            // shows.
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        layout.addView(name);
        layout.addView(version);
        setContentView(layout);
    }
}
