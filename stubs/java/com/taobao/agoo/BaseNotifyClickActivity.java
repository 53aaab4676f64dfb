package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the push SDK's notify-click activity, which a phone maker's push channel starts when
 * the user taps a push notification. The registered listener parses the message out of the intent;
 * when it finds one, the activity opens the app's launch screen, then closes.
 */
public class BaseNotifyClickActivity extends Activity {

    public interface INotifyListener {
        String parseMsgFromIntent(Intent intent);

        String getMsgSource();
    }

    private static INotifyListener notifyListener;

    public static void setNotifyListener(INotifyListener listener) {
        notifyListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payload = notifyListener != null ? notifyListener.parseMsgFromIntent(getIntent()) : null;
        if (payload != null) {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(launch);
        }
        finish();
    }
}
