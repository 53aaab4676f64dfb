/*
 * Covers PureInfoActivity, the feed shown without consent. Launched with no extras it shows the
 * consent dialog at once, and agreeing stores user_auth and new_user_version_code, finishes and
 * starts RestartService. Launched with showDialogWhenCreate false it shows MainFragment, and its
 * close button opens the same dialog, whose negative button dismisses it without storing consent
 * or closing the screen.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.ui.MainFragment;
import com.smart.app.jijia.xin.todayNews.RestartService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;
import util.PrefsUtil;

/**
 * Simple mode shows the feed; closing it asks for consent, and agreeing records it and restarts
 * the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PureInfoActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startOnFreePort();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Dialog shownDialog() {
        // Assumes a dialog was shown: getLatestDialog returns null otherwise and the call below
        // fails.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeRecordsConsentAndRestarts() {
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class).setup().get();
        shownDialog().findViewById(R.id.btnPositive).performClick();
        assertTrue(PrefsUtil.getBoolean("user_auth", false));
        // Agreeing also stores this exact long under new_user_version_code; the default of 0 keeps
        // an unset key apart.
        assertEquals(10404003L, PrefsUtil.getLong("new_user_version_code", 0));
        assertTrue(activity.isFinishing());
        // The restart goes through a started service, not an activity.
        Intent next = shadowOf(activity).getNextStartedService();
        assertEquals(RestartService.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsTheFeedAndCancelLeavesItOpen() {
        Intent intent = new Intent(MyApplication.getContext(), PureInfoActivity.class)
                .putExtra("showDialogWhenCreate", false);
        PureInfoActivity activity = Robolectric.buildActivity(PureInfoActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Counts every dialog shown since the start, so zero proves none opened on create.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof MainFragment);
        activity.findViewById(R.id.btnClose).performClick();
        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.btnNegative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(PrefsUtil.getBoolean("user_auth", false));
    }
}
