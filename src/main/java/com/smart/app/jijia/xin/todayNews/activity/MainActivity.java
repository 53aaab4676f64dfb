/*
 * Gates the main screen on the stored "user_auth" consent. Without consent it shows only the
 * dialog; otherwise it puts the feed fragment into the container. The floating balls and the
 * notification prompt start on resume only when the feed exists, while pause and destroy always
 * notify the ball helper.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import android.os.Bundle;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.FloatBallsUiHelper;
import com.smart.app.jijia.xin.todayNews.ui.MainFragment;
import com.smart.app.jijia.xin.todayNews.ui.NotificationSettingsHelper;

import privacydialog.PrivacyDialogHelper;
import util.PrefsUtil;

/**
 * The launcher: the main screen, whose container holds the news feed.
 */
public class MainActivity extends BaseActivity {

    /** The feed's ad position. */
    private static final String FEED_POS_ID = "main_feed";

    /**
     * Stays null while the consent dialog is up, which is why back handling and onResume check it.
     */
    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On the first launch the user agrees to the privacy policy before the feed starts.
        if (!PrefsUtil.getBoolean("user_auth", false)) {
            showAuthDialog();
            return;
        }
        // After a recreation the fragment manager restores the earlier fragment into the
        // container. Reusing it keeps a second copy from being added on top.
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mainFragment == null) {
            mainFragment = MainFragment.newInstance(FEED_POS_ID, true);
            // commitNow attaches the fragment synchronously, so it already exists when onResume
            // runs.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainFragment).commitNow();
        }
    }

    /** The feed handles the back press first. */
    @Override
    public void onBackPressed() {
        // The false argument goes to the fragment unchanged. A true result means the feed consumed
        // the press, so the activity stays open.
        if (mainFragment != null && mainFragment.handleBackPressed(false)) {
            return;
        }
        super.onBackPressed();
    }

    /** Agree: the feed; the other button: simple mode; exit: closes the app. */
    private void showAuthDialog() {
        // The trailing true is passed to PrivacyDialogHelper as is. The callback decides what each
        // of the three buttons does.
        PrivacyDialogHelper.showAuthDialog(this, "同意并继续", "进入简单体验模式", PrivacyDialogHelper.buildPrivacyText(this), true,
                new PrivacyDialogHelper.PrivacyDialogCallback() {
                    @Override
                    public void onPositive() {
                        PrefsUtil.putBoolean("user_auth", true);
                        // Storing consent before recreate makes the fresh onCreate skip the dialog
                        // and build the feed.
                        recreate();
                    }

                    @Override
                    public void onNegative() {
                        // Nothing is stored here, so the dialog shows again on the next launch of
                        // this screen.
                        PureInfoActivity.start(MainActivity.this, false);
                        finish();
                    }

                    @Override
                    public void onExit() {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainFragment != null) {
            // Attached to the window's content view, and only once the feed exists, so the balls
            // never cover the consent dialog.
            FloatBallsUiHelper.getInstance().attachToActivity(this, findViewById(android.R.id.content));
            FloatBallsUiHelper.getInstance().onActivityResume(this);
            NotificationSettingsHelper.showIfNeeded(this, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs even without a feed; the helper gets pause and detach calls on every pass.
        FloatBallsUiHelper.getInstance().onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatBallsUiHelper.getInstance().detachFromActivity(this);
    }
}
