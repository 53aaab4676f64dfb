/*
 * Runs MainActivity and SettingActivity under Robolectric against a StubServer's config and moves
 * ServerTime to chosen hours to check which float ball shows, when exposures and clicks reach
 * AnalyticsSink, how the settings switch and widget rows act, and how the weather ball recovers
 * after a failed fetch. Each test starts its own server and restarts the config so that links
 * point at that port. FloatBallsUiHelper is one instance for the whole process, so @After hands it
 * the current config again and puts ServerTime back on the wall clock. Tests read the screen
 * through shownBall, which drains the main looper first, and poll async work with waitFor.
 */
package com.smart.app.jijia.xin.todayNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.xin.todayNews.activity.MainActivity;
import com.smart.app.jijia.xin.todayNews.activity.SettingActivity;
import com.smart.app.jijia.xin.todayNews.ui.SettingItem;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.BallsViewContainer;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.BaseBallView;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.FloatBallsUiHelper;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.uikit.setting.SettingItemSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsSink;
import helper.ServerTime;
import stubserver.StubServer;
import util.PrefsUtil;
import widget.WidgetInfo;

/** The main screen's float balls from the stand-in's config ("hot" 05:00-11:59, then "weather" all day). */
@RunWith(RobolectricTestRunner.class)
public class FloatBallsTest {

    /**
     * A new server on a free port for each test; the weather test swaps in a second one on the
     * same port.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startOnFreePort();
        // The app's start again, now with the server up (a fresh config manager, as in a new
        // process), so that the config's links point at this server.
        RemoteConfigTest.restart();
        // The restart fetches the config asynchronously, so the test polls until the balls are in
        // before going on.
        waitFor(() -> AppConfig.getCfg().getBalls() != null);
        // The helper lives as long as the process, which here outlives the config manager that
        // other tests replace: hand it the config as its config listener does.
        FloatBallsUiHelper.getInstance().updateBalls("cfgChanged", ConfigManager.getBallsConfig().getBalls());
        // Marks the privacy consent as given, so no dialog holds the balls back; the first-launch
        // test sets it back to false.
        PrefsUtil.putBoolean("user_auth", true);
    }

    @After
    public void stopServer() {
        // Undoes tests that give the helper their own ball list (updateBalls with "test") or empty
        // its fields by reflection, so the next test starts from the config's balls.
        FloatBallsUiHelper.getInstance().updateBalls("cfgChanged", ConfigManager.getBallsConfig().getBalls());
        server.stop();
        // Without this the 08:30 or 20:30 clock of the last test would carry over to every test
        // that runs after it in the process.
        ServerTime.update(System.currentTimeMillis());
    }

    @Test
    public void ballShowsInsideItsPeriodAndNotOutsideIt() {
        // 08:30 falls inside hot's 05:00-11:59 window, so hot is the ball that shows.
        setClock(8);
        ActivityController<MainActivity> morning = Robolectric.buildActivity(MainActivity.class).setup();
        BaseBallView hot = shownBall(morning.get());
        assertEquals("hot", hot.getBallBean().getId());
        LottieAnimationView animation = hot.findViewById(R.id.animationView);
        // The animation loads asynchronously; the test polls until it has a composition.
        waitFor(() -> animation.getComposition() != null);
        morning.pause().stop().destroy();

        // At 20:30 hot's window has closed, so only the all-day weather ball is left.
        setClock(20);
        Activity evening = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("weather", shownBall(evening).getBallBean().getId());
    }

    @Test
    public void firstLaunchShowsAndReportsNoBallUntilTheUserAgrees() {
        PrefsUtil.putBoolean("user_auth", false);
        setClock(8);
        // AnalyticsSink keeps events from earlier tests, so exposures are checked as a change from
        // this baseline.
        long reported = exposures();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // While consent is pending there is neither a visible ball nor an exposure event.
        assertNull(shownBall(main.get()));
        assertEquals(reported, exposures());

        // Tapping the consent dialog's positive button is the user agreeing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        ShadowLooper.idleMainLooper();   // the screen recreated with the feed
        assertEquals("hot", shownBall(main.get()).getBallBean().getId());
        // Exactly one exposure once the ball appears after consent.
        assertEquals(reported + 1, exposures());
    }

    @Test
    public void startWithTheConfigLoadedReportsTheShownBallOnce() {
        setClock(8);
        // The helper as in a new process: not yet set up.
        ReflectionHelpers.setField(FloatBallsUiHelper.getInstance(), "initialized", false);
        // With initialized false and an empty list, the activity's start is what first sets the
        // helper up from the config that is already loaded.
        ReflectionHelpers.setField(FloatBallsUiHelper.getInstance(), "balls", new ArrayList<>());
        long reported = exposures();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("hot", shownBall(activity).getBallBean().getId());
        // One exposure, not one from the helper's setup and another from the screen.
        assertEquals(reported + 1, exposures());
    }

    @Test
    public void minuteTickHidesTheBallWhenItsWindowEnds() {
        // 11:30 is the last half hour of hot's window.
        setClock(11);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseBallView hot = shownBall(activity);
        assertEquals("hot", hot.getBallBean().getId());

        // 12:30 is past hot's 11:59 end; the following onTimeChanged call makes the helper check
        // the windows again.
        setClock(12);
        // The minute tick as TimeChangedManager hands it on (its receiver is registered once per
        // process, i.e. on the first test's Application only).
        FloatBallsUiHelper.getInstance().onTimeChanged();
        // The same view object that showed hot is now hidden, and weather replaces it.
        assertFalse(hot.isShown());
        assertEquals("weather", shownBall(activity).getBallBean().getId());
    }

    @Test
    public void ballBackToAnEarlierAnimationAfterAnImageShowsTheAnimation() {
        // Template for a period with an animation, filled in below with a time range.
        String anim = "{\"timeRange\":[\"%s\"],\"animUrl\":\"" + server.url() + "/balls/hot.json\"}";
        // Three periods for hot: animation 05:00-09:59, image 10:00-11:59, animation 12:00-23:59.
        List<WidgetInfo> balls = JsonUtils.fromJson("[{\"id\":\"hot\",\"periods\":[" + String.format(anim, "05:00-09:59")
                + ",{\"timeRange\":[\"10:00-11:59\"],\"imageUrl\":\"" + server.url() + "/balls/hot.png\"},"
                + String.format(anim, "12:00-23:59") + "]}]", new TypeToken<List<WidgetInfo>>() { }.getType());
        // Replaces the helper's balls for this test only; @After restores the config's.
        FloatBallsUiHelper.getInstance().updateBalls("test", balls);
        setClock(8);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseBallView ball = shownBall(activity);
        // 10:30 moves the ball into its image period.
        setClock(10);
        FloatBallsUiHelper.getInstance().onTimeChanged();
        assertEquals(View.VISIBLE, ball.findViewById(R.id.image).getVisibility());

        // At 12:30 the ball goes back to an animation; the image view must be hidden again, not
        // just the animation shown over it.
        setClock(12);
        FloatBallsUiHelper.getInstance().onTimeChanged();
        assertEquals(View.VISIBLE, ball.findViewById(R.id.animationView).getVisibility());
        assertEquals(View.GONE, ball.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void settingsSwitchHidesAndShowsTheBallsLive() {
        setClock(8);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        BaseBallView ball = shownBall(main.get());
        // The settings screen opens over the main one, which is paused as in a real switch of
        // screens.
        main.pause();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no value text given, find returns the first switch row under the balls container.
        SettingItemSwitch ballSwitch = find(settings.findViewById(R.id.ballsCntr), SettingItemSwitch.class, null);
        assertEquals("在首页显示悬浮球", ballSwitch.getTitleTextView().getText().toString());

        // Turning the switch off stores false under ball_widget_enable (read with true as the
        // default) and hides the ball at once, even on the paused screen.
        ballSwitch.getSwitch().performClick();
        assertFalse(PrefsUtil.getBoolean("ball_widget_enable", true));
        assertFalse(ball.isShown());
        ballSwitch.getSwitch().performClick();
        assertTrue(ball.isShown());

        // Back on the main screen the flag is read again from the store.
        ballSwitch.getSwitch().performClick();
        // The flag is off here, so the resumed screen shows no ball.
        main.resume();
        assertNull(shownBall(main.get()));
        main.pause();
        // Switched on again while the main screen is paused; its resume must show hot again.
        ballSwitch.getSwitch().performClick();
        main.resume();
        assertEquals("hot", shownBall(main.get()).getBallBean().getId());
    }

    @Test
    public void settingsWidgetRowsComeFromTheConfigAndOpenTheirWidget() {
        setClock(8);
        // 08:30, so the hot row's deeplink is the one in force for its period.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ViewGroup rows = settings.findViewById(R.id.ballsCntr);
        // Rows are matched by their value text: one row for weather and one for hot.
        assertNotNull(find(rows, SettingItem.class, "天气"));
        find(rows, SettingItem.class, "热榜").performClick();

        // getNextStartedActivity takes the intent that the row's click started.
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().endsWith("/balls/hot.html"));
        List<AnalyticsSink.Event> events = AnalyticsSink.events();
        // The last recorded event is the one the click produced.
        AnalyticsSink.Event event = events.get(events.size() - 1);
        assertEquals("widget_click", event.name);
        assertEquals("setting", event.params.get("from"));
        assertEquals("hot", event.params.get("which"));
    }

    @Test
    public void tapOpensTheBallsDeeplinkAndIsReported() {
        setClock(8);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseBallView ball = shownBall(activity);
        ball.performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The intent carries the ball's current deeplink, which is its period's link when the
        // period has one.
        assertEquals(ball.getBallBean().getDeeplink(), opened.getDataString());
        assertTrue(opened.getDataString().endsWith("/balls/hot.html"));
        List<AnalyticsSink.Event> events = AnalyticsSink.events();
        AnalyticsSink.Event event = events.get(events.size() - 1);
        assertEquals("widget_click", event.name);
        assertEquals("hot", event.params.get("which"));
    }

    @Test
    public void weatherBallShowsTheServersWeatherAndRefetchesAfterAnError() throws Exception {
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        // 20:30, so the weather ball is the one shown.
        setClock(20);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The window manager tells the window it is shown (the host leaves that out).
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        ImageView icon = shownBall(controller.get()).findViewById(R.id.image);
        waitFor(() -> icon.getDrawable() != null);
        // A failed fetch leaves the weather_unknown icon.
        assertEquals(R.drawable.weather_unknown, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Same port, so the links in the loaded config reach the new server.
        server = new StubServer(port);
        server.start();
        // Pausing and resuming the screen is what makes the ball fetch the weather again.
        controller.pause().resume();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.weather_sunny);
        assertTrue(server.requests().contains("/weather/now"));
    }

    private static long exposures() {
        // Counts every widget_hp_exp event recorded so far, those of earlier tests included.
        return AnalyticsSink.events().stream().filter(event -> event.name.equals("widget_hp_exp")).count();
    }

    /** Sets the server's clock to half past the hour, local time, today. */
    private static void setClock(int hour) {
        // Date, seconds and milliseconds come from now; only hour and minute change, e.g.
        // setClock(8) gives today at 08:30.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 30);
        ServerTime.update(calendar.getTimeInMillis());
    }

    private static BaseBallView shownBall(Activity activity) {
        // Drains posted work, such as ball updates, before the views are read.
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BallsViewContainer) {
                ViewGroup container = (ViewGroup) content.getChildAt(i);
                for (int j = 0; j < container.getChildCount(); j++) {
                    View child = container.getChildAt(j);
                    // isShown is true only when the ball and all of its parents are visible.
                    if (child instanceof BaseBallView && child.isShown()) {
                        return (BaseBallView) child;
                    }
                }
            }
        }
        // Null when no ball is visible; several tests assert on this.
        return null;
    }

    /** The first view of the type under the group, with the value text when one is given. */
    private static <T extends View> T find(ViewGroup group, Class<T> type, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct children are checked; the SettingItem cast runs only when a value is
            // given, so a value needs a SettingItem type.
            if (type.isInstance(child) && (value == null || value.equals(((SettingItem) child).getValueTextView().getText().toString()))) {
                return type.cast(child);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds of 20 ms, about five seconds, each draining the main looper first.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the test if the condition still does not hold once the rounds are used up.
        assertTrue(condition.getAsBoolean());
    }
}
