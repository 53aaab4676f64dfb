/*
 * Drives the settings screen's parental control row through its popup with Robolectric. The choose
 * helper clicks a choice, checks that the popup was showing and then closed, and returns the
 * button name carried by the last analytics event. A fresh server and settings activity are built
 * before each test, and the server is stopped after it. Only the start choice leads on to another
 * screen, and the first test follows it through to that screen's own button.
 */
package com.smart.app.jijia.xin.todayNews.minors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.activity.MinorModeActivity;
import com.smart.app.jijia.xin.todayNews.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import analytics.AnalyticsSink;
import stubserver.StubServer;

/** Settings' parental control row: the teen mode popup's choices, and the read-me screen. */
@RunWith(RobolectricTestRunner.class)
public class MinorsModePopupTest {
    private StubServer server;
    private SettingActivity settings;

    @Before
    public void open() throws Exception {
        server = StubServer.startOnFreePort();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the popup from the row, clicks the choice and returns the reported button. */
    private String choose(int id) {
        settings.findViewById(R.id.btnParentalControlMode).performClick();
        // The click posts the popup's showing, so the main looper is idled before the latest popup
        // window is fetched.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
        List<AnalyticsSink.Event> events = AnalyticsSink.events();
        // The newest recorded event is taken as the one for this click, so earlier clicks in the
        // same test do not affect the result.
        AnalyticsSink.Event event = events.get(events.size() - 1);
        assertEquals("minors_mode_dialog", event.name);
        assertEquals("setting", event.params.get("scene"));
        return event.params.get("btnClick");
    }

    @Test
    public void startOpensReadMeWhoseButtonStartsTeenMode() {
        assertEquals("to_set", choose(R.id.tvStartMinorsMode));
        // The read-me screen is then built from the very intent the settings screen sent, so its
        // extras reach it unchanged.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ReadMeActivity.class.getName(), next.getComponent().getClassName());

        ReadMeActivity readMe = Robolectric.buildActivity(ReadMeActivity.class, next).setup().get();
        readMe.findViewById(R.id.btnMinorsModeSwitch).performClick();
        assertTrue(readMe.isFinishing());
        assertEquals(MinorModeActivity.class.getName(),
                shadowOf(readMe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherChoicesCloseThePopupOnly() {
        // Each call reopens the popup from the row, so three choices run on one settings screen;
        // the close button reports no btnClick value at all.
        assertEquals("I_got", choose(R.id.btnGet));
        assertEquals("not_prompt", choose(R.id.btnNotPrompt));
        assertNull(choose(R.id.btnClose));
        // None of the three choices may have started any screen.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
