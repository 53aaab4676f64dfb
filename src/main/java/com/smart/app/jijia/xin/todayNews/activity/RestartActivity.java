package com.smart.app.jijia.xin.todayNews.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Started by RestartService once the old process is gone: opens the app's launcher screen anew.
 */
public class RestartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }
}
