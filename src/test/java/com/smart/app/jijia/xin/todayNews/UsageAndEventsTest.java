/*
 * Checks three pieces of shared app state under Robolectric: an event reported through
 * ActiveStatsReporter lands in AnalyticsSink with its parameters, a key written through one
 * preference helper reads back through another, and launch count and alive days grow as
 * Application.onCreate runs on later server days. The day-shifting test moves ServerTime ahead, so
 * backToToday resets it after every test.
 */
package com.smart.app.jijia.xin.todayNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import analytics.AnalyticsSink;
import app.usage.ActiveStatsReporter;
import common.SpUtils;
import helper.LaunchStats;
import helper.ServerTime;
import prefs.PreferenceHelper;
import tools.AliveDaysUtils;
import util.PrefsUtil;

/** Events, the one preference store, alive days and launch counts, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class UsageAndEventsTest {

    /**
     * One day in milliseconds, added to the current time to put ServerTime on a later day.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @BeforeClass
    public static void noServer() {
        // Cleared once before the class runs, so no server.url value left by an earlier test class
        // carries into these tests.
        System.clearProperty("server.url");
    }

    @After
    public void backToToday() {
        // Puts the server clock back to real time so a test that moved it ahead does not leave
        // later tests on a future day.
        ServerTime.update(System.currentTimeMillis());
    }

    @Test
    public void activeStatsReporterEventReachesTheSinkWithItsParams() {
        ActiveStatsReporter.reportMinorsModeDialog("setting", 1);
        List<AnalyticsSink.Event> events = AnalyticsSink.events();
        // The newest event is the one just reported; earlier entries may come from the app's own
        // start.
        AnalyticsSink.Event event = events.get(events.size() - 1);
        assertEquals("minors_mode_dialog", event.name);
        assertEquals("setting", event.params.get("scene"));
        assertEquals("to_set", event.params.get("btnClick"));
        // Parameter values are compared as strings, so the count appears as "1".
        assertEquals("1", event.params.get("aliveDays"));
    }

    @Test
    public void keyWrittenThroughOnePrefsNameIsReadThroughAnother() {
        PrefsUtil.putBoolean("ball_widget_enable", false);
        assertFalse(SpUtils.getBoolean("ball_widget_enable", true));
        PreferenceHelper.getInstance().putLong(RuntimeEnvironment.getApplication(), "pref_key_channel_refresh_time_1", 42L);
        assertEquals(42L, PrefsUtils.prefs(RuntimeEnvironment.getApplication()).getLong("pref_key_channel_refresh_time_1", 0L));
    }

    @Test
    public void aliveDaysAndLaunchCountsOverDaysAndStarts() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already run Application.onCreate once while setting up the test, so the
        // count starts at 1.
        assertEquals(1, LaunchStats.getLaunchCount());
        app.onCreate();
        assertEquals(2, LaunchStats.getLaunchCount());
        assertEquals(1, AliveDaysUtils.getAliveDays());

        // Trace: 2 launches on day 0, 4 after the two starts on day +1, 5 after the start on day
        // +3; alive days count the distinct days 0, 1 and 3, giving 3 rather than the 4 days
        // elapsed.
        ServerTime.update(System.currentTimeMillis() + DAY);
        app.onCreate();
        app.onCreate();
        ServerTime.update(System.currentTimeMillis() + 3 * DAY);
        app.onCreate();
        assertEquals(5, LaunchStats.getLaunchCount());
        assertEquals(3, AliveDaysUtils.getAliveDays());
    }
}
