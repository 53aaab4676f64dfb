/*
 * Runs MinorModeActivity against a server clock set to a chosen hour: at 10 the fragment tagged
 * MINORS is added and errorView is hidden, at 23 errorView shows the rest text and no feed exists
 * until a minute tick at 7 brings it back. The quit button finishes the screen, reports
 * quit_minors_mode and opens QuitMinorsModeActivity, whose switch returns to MainActivity. Each
 * test goes through launchAt, since stop destroys the controller it sets before resetting
 * ServerTime to real time.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.TimeChangedManager;
import com.smart.app.jijia.xin.todayNews.minors.QuitMinorsModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;

import analytics.AnalyticsSink;
import helper.ServerTime;
import stubserver.StubServer;

/** Teen mode: the feed by day, the rest view by night (checked on each minute tick), and quitting. */
@RunWith(RobolectricTestRunner.class)
public class MinorModeActivityTest {
    private StubServer server;
    /**
     * Holds the activity launched by the current test so stop can destroy it.
     */
    private ActivityController<MinorModeActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startOnFreePort();
    }

    @After
    public void stop() {
        controller.destroy();
        server.stop();
        ServerTime.update(System.currentTimeMillis());
    }

    /** The server's clock says hour:00 today. */
    private static void serverHour(int hour) {
        // Only hour and minute are set; date, seconds and milliseconds keep their current values,
        // so at 10:15:42 today, serverHour(23) gives 23:00:42 today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        ServerTime.update(calendar.getTimeInMillis());
    }

    private MinorModeActivity launchAt(int hour) {
        // The clock is set before the activity is built so its start already reads the chosen
        // hour.
        serverHour(hour);
        controller = Robolectric.buildActivity(MinorModeActivity.class).setup();
        // Pending main-looper work, such as fragment transactions, runs before the screen is
        // inspected.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static Fragment feed(MinorModeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("MINORS");
    }

    @Test
    public void dayShowsTheFeed() {
        MinorModeActivity activity = launchAt(10);
        assertTrue(feed(activity).isAdded());
        assertEquals(View.GONE, activity.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void nightShowsRestAndTheMorningTickBringsTheFeedBack() throws Exception {
        // Robolectric keeps this singleton across tests but gives each test a new Application:
        // register the minute tick with this one, as a fresh process does.
        Field registered = TimeChangedManager.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.setBoolean(TimeChangedManager.getInstance(), false);
        Application app = RuntimeEnvironment.getApplication();
        // Registering with this test's Application is what lets the tick broadcast below reach the
        // receiver.
        TimeChangedManager.getInstance().register(app);

        MinorModeActivity activity = launchAt(23);
        TextView rest = activity.findViewById(R.id.errorView);
        assertEquals(View.VISIBLE, rest.getVisibility());
        assertEquals("休息的时间到了!", rest.getText().toString());
        // At night the feed fragment is not just hidden: it was never added.
        assertNull(feed(activity));

        // The clock moves to 7:00 before the tick so the check the tick triggers reads morning.
        serverHour(7);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(feed(activity).isAdded());
        assertEquals(View.GONE, rest.getVisibility());
    }

    @Test
    public void quitOpensQuitScreenWhichReturnsToTheMainFeed() {
        MinorModeActivity activity = launchAt(10);
        activity.findViewById(R.id.btnQuitMinorsMode).performClick();
        assertTrue(activity.isFinishing());
        // The last recorded event is the one from this click.
        AnalyticsSink.Event event = AnalyticsSink.events().get(AnalyticsSink.events().size() - 1);
        assertEquals("quit_minors_mode", event.params.get("btnClick"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuitMinorsModeActivity.class.getName(), next.getComponent().getClassName());

        // Builds the quit screen from the intent the minor screen started, as the system would.
        QuitMinorsModeActivity quit = Robolectric.buildActivity(QuitMinorsModeActivity.class, next).setup().get();
        quit.findViewById(R.id.btnMinorsModeSwitch).performClick();
        assertTrue(quit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(quit).getNextStartedActivity().getComponent().getClassName());
    }
}
