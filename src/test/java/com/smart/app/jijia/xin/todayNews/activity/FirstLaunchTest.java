/*
 * Drives MainActivity's first launch under Robolectric and checks each way out of the consent
 * dialog: agreeing stores user_auth and shows MainFragment, the negative button hands over to
 * PureInfoActivity, exit finishes the launcher, and a stored user_auth skips the dialog. A
 * StubServer is started on a free port before each test and stopped after it, so the policy link
 * can be followed to a page that server really serves.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.ui.MainFragment;
import com.smart.system.commonlib.browser.BrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;
import util.PrefsUtil;

import static org.robolectric.Shadows.shadowOf;

/**
 * The first launch asks for consent on the launcher; later launches go straight to the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    /**
     * Local HTTP server for the current test; its url() is the base the policy link's URL must
     * start with.
     */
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
        // Runs pending main-looper work first so a dialog shown from posted work is already
        // counted.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAgreeRecordsConsentAndShowsFeed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = shownDialog();
        TextView message = dialog.findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("《隐私政策》和《用户协议》"));
        dialog.findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsUtil.getBoolean("user_auth", false));
        // One dialog over the whole run: agreeing opens no second dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void otherButtonOpensSimpleMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownDialog().findViewById(R.id.btnNegative).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PureInfoActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so this passes only if the launcher set the extra
        // to false explicitly.
        assertFalse(next.getBooleanExtra("showDialogWhenCreate", true));
        assertFalse(PrefsUtil.getBoolean("user_auth", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitButtonClosesTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(PrefsUtil.getBoolean("user_auth", false));
    }

    @Test
    public void secondLaunchShowsNoDialog() {
        // Storing consent before launch makes this the same as a launch after an earlier
        // agreement.
        PrefsUtil.putBoolean("user_auth", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
    }

    @Test
    public void policyLinkOpensThePageOfTheServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = shownDialog().findViewById(R.id.message);
        // The message holds exactly two links; index 1 is the one whose URL the assertions below
        // tie to the user agreement page.
        ClickableSpan[] spans = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[1].onClick(message);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        assertEquals(server.url() + "/legal/user_agreement.html", url);
        // Opening the URL checks that the stub server really serves the page, not only that the
        // link points at it.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }
}
