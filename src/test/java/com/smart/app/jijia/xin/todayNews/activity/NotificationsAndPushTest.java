/*
 * Checks how SettingActivity, MainActivity and the push notify-click activity react to whether
 * notifications are enabled, with the shadow NotificationManager's flag playing the system
 * permission. Turning a push switch on without it opens the system notification settings for
 * result and saves only if the user comes back with the permission; switching off, or on with
 * permission, saves at once. Saved values reach PushConfig and, after a delayed sync, the payloads
 * PushChannel records, which lastSent reads. MainActivity's prompt to enable notifications shows
 * on alive days 4, 8 and 16 here, counted from the dialogs Robolectric records.
 */
package com.smart.app.jijia.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.subscribe.SubscriptionsActivity;
import com.smart.app.jijia.xin.todayNews.ui.NotificationSettingsHelper;
import com.smart.app.jijia.xin.todayNews.ui.SettingItem;
import com.smart.system.commonlib.push.PushConfig;
import com.smart.system.commonlib.push.PushManager;
import com.smart.system.uikit.setting.SettingItemSwitch;
import com.taobao.agoo.BaseNotifyClickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsSink;
import push.PushChannel;
import stubserver.StubServer;
import util.PrefsUtil;

/** Settings' push switches, tip row and subscriptions; the main screen's prompt; the OPPO push click. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsAndPushTest {
    private StubServer server;
    private Application app;
    /**
     * Fetched once when the test instance is built; assertions read it after the screens have
     * saved into it.
     */
    private final PushConfig pushConfig = PushManager.getInstance().getConfig();

    @Before
    public void setUp() throws Exception {
        server = StubServer.startOnFreePort();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void notifications(boolean enabled) {
        // The app reads this flag as whether notifications are allowed; changing it between a
        // pause and a resume is how the tests grant or withdraw permission.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(enabled);
    }

    private ActivityController<SettingActivity> openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup();
    }

    /** What the push stand-in last received under the key, after the pending sync ran. */
    private static Object lastSent(String key) {
        // Six seconds of virtual main-looper time let a delayed push sync run before the recorded
        // payloads are read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        List<Map<String, Object>> sent = PushChannel.sent();
        // Scans newest first and returns the first payload holding the key: with
        // [{newsEnabled=false}, {weatherEnabled=true}], key newsEnabled skips index 1 and returns
        // false; null if no payload has it.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).containsKey(key)) return sent.get(i).get(key);
        }
        return null;
    }

    private static void assertSettingsOpened(ShadowActivity activity, int requestCode) {
        // Expects a start for result, not a plain start; the request code separates the switches'
        // launch (1101) from the tip row's and the prompt's (0).
        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
    }

    @Test
    public void switchOnWithoutPermissionSavesOnlyOnReturnWithIt() {
        // Each pair is the preference key and the PushConfig key of the switch at the same index
        // in ids.
        String[][] switches = {{"setting_push_news", "newsEnabled"}, {"setting_push_weather", "weatherEnabled"}};
        int[] ids = {R.id.btnPushNews, R.id.btnPushWeather};
        for (int i = 0; i < ids.length; i++) {
            String pref = switches[i][0], key = switches[i][1];
            // The stored value and the permission are both reset at the top of each pass, so the
            // weather pass does not inherit the permission granted in the news pass.
            PrefsUtil.putBoolean(pref, false);
            notifications(false);
            ActivityController<SettingActivity> controller = openSettings();
            CompoundButton push = ((SettingItemSwitch) controller.get().findViewById(ids[i])).getSwitch();
            assertFalse(push.isChecked());

            push.performClick();
            // Turning on while notifications are off starts the settings screen and stores nothing
            // yet.
            assertSettingsOpened(shadowOf(controller.get()), 1101);
            assertFalse(PrefsUtil.getBoolean(pref, true));
            controller.pause().resume();   // back, still without permission: the switch turns back
            assertFalse(push.isChecked());
            assertFalse(PrefsUtil.getBoolean(pref, true));
            assertFalse(pushConfig.getBoolean(key));

            push.performClick();
            assertSettingsOpened(shadowOf(controller.get()), 1101);
            notifications(true);
            controller.pause().resume();   // back with permission: saved and synced
            assertTrue(push.isChecked());
            assertTrue(PrefsUtil.getBoolean(pref, false));
            assertTrue(pushConfig.getBoolean(key));
            assertEquals(true, lastSent(key));
        }
        // Enabling news also sends newsPush true, a key separate from newsEnabled.
        assertEquals(true, lastSent("newsPush"));
    }

    @Test
    public void switchWithPermissionOrTurnedOffSavesAtOnce() {
        notifications(false);
        ActivityController<SettingActivity> controller = openSettings();
        CompoundButton news = ((SettingItemSwitch) controller.get().findViewById(R.id.btnPushNews)).getSwitch();
        CompoundButton weather = ((SettingItemSwitch) controller.get().findViewById(R.id.btnPushWeather)).getSwitch();
        // Both switches start checked with nothing stored, which is why one click on each turns
        // them off.
        assertTrue(news.isChecked());
        news.performClick();
        weather.performClick();
        // Turning off needs no permission here, so no settings screen opens even with
        // notifications off.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(PrefsUtil.getBoolean("setting_push_news", true));
        assertFalse(PrefsUtil.getBoolean("setting_push_weather", true));
        // The sync carries newsPush for the news switch and weatherEnabled for the weather switch.
        assertEquals(false, lastSent("newsPush"));
        assertEquals(false, lastSent("weatherEnabled"));

        notifications(true);
        news.performClick();
        // With permission granted, turning on saves at once without opening settings.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(PrefsUtil.getBoolean("setting_push_news", false));
        assertTrue(pushConfig.getBoolean("newsEnabled"));
        assertEquals(true, lastSent("newsPush"));
        assertEquals(true, lastSent("newsEnabled"));
    }

    @Test
    public void tipRowShowsWhileNotificationsAreOff() {
        notifications(false);
        ActivityController<SettingActivity> controller = openSettings();
        View tip = controller.get().findViewById(R.id.notificationSwitchTips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // The tip row opens settings with request code 0, unlike the switches' 1101.
        assertSettingsOpened(shadowOf(controller.get()), 0);
        controller.pause().resume();
        // Visibility is recomputed on resume: still disabled keeps the row, granted hides it.
        assertEquals(View.VISIBLE, tip.getVisibility());
        notifications(true);
        controller.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void subscriptionsPersistAndTheSettingsSummaryFollows() {
        ActivityController<SettingActivity> settings = openSettings();
        SettingItem row = settings.get().findViewById(R.id.btnSubscribe);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("未开启", row.getValueTextView().getText().toString());
        row.performClick();
        // The subscriptions screen is started from the application context, so the start is read
        // from shadowOf(app).
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionsActivity.class.getName(), next.getComponent().getClassName());

        SubscriptionsActivity subscriptions = Robolectric.buildActivity(SubscriptionsActivity.class, next).setup().get();
        ViewGroup rows = subscriptions.findViewById(R.id.content);
        // Two rows; the second, titled as below, is the message subscription used in this test.
        assertEquals(2, rows.getChildCount());
        Switch message = rows.getChildAt(1).findViewById(R.id.btnSwitch);
        assertEquals("消息通知", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        message.performClick();
        assertTrue(pushConfig.isSubscribed(PushConfig.SUBSCRIBE_MESSAGE));
        assertFalse(pushConfig.isSubscribed(PushConfig.SUBSCRIBE_BOOK));
        // The subscription is synced under its own PushConfig key.
        assertEquals(true, lastSent(PushConfig.SUBSCRIBE_MESSAGE));
        assertEquals(true, lastSent("newsEnabled"));   // the switches, never touched, as the settings show them
        assertEquals(true, lastSent("weatherEnabled"));
        subscriptions.findViewById(R.id.btnBack).performClick();
        assertTrue(subscriptions.isFinishing());

        // Returning to settings refreshes the row summary from the stored subscription.
        settings.pause().resume();
        assertEquals("已开启", row.getValueTextView().getText().toString());
        // A fresh SubscriptionsActivity reads the stored state back, showing it persists beyond
        // one instance.
        rows = Robolectric.buildActivity(SubscriptionsActivity.class, next).setup().get().findViewById(R.id.content);
        Switch again = rows.getChildAt(1).findViewById(R.id.btnSwitch);
        assertTrue(again.isChecked());
        again.performClick();
        settings.pause().resume();
        assertEquals("未开启", row.getValueTextView().getText().toString());
    }

    private static int shownPrompts() {
        int count = 0;
        // getShownDialogs keeps every dialog shown during the test, dismissed or not, so this is a
        // running total; the prompt is told apart by its tvDesc view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tvDesc) != null) count++;
        }
        return count;
    }

    private static void resumeOnAliveDay(ActivityController<MainActivity> main, int aliveDays) {
        // alive_days is written straight into preferences and the prompt check runs on resume, so
        // pause then resume replays coming back on that day.
        PrefsUtil.putInt("alive_days", aliveDays);
        main.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    private static void clickPrompt(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertReported(String which, int times) {
        List<AnalyticsSink.Event> events = AnalyticsSink.events();
        // Only the newest event is checked; times is the prompt's running show count, compared as
        // a string.
        AnalyticsSink.Event last = events.get(events.size() - 1);
        assertEquals("notification_setting_dialog", last.name);
        assertEquals(which, last.params.get("which"));
        assertEquals(String.valueOf(times), last.params.get("times"));
    }

    @Test
    public void mainScreenPromptFollowsAliveDays() {
        // NotificationSettingsHelper keeps its record in a static field that Robolectric carries
        // between tests; clearing it keeps another test's record out of this one.
        ReflectionHelpers.setStaticField(NotificationSettingsHelper.class, "cachedRecord", null);
        // Stored consent lets MainActivity open straight to the feed without the consent dialog.
        PrefsUtil.putBoolean("user_auth", true);
        PrefsUtil.putInt("alive_days", 4);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, shownPrompts());   // notifications on: no prompt

        notifications(false);
        // Trace with notifications off: day 3 shows nothing, day 4 the first prompt, and a repeat
        // of day 4 with it still open adds none; then 7 is too early and 8 shows the second; then
        // 15 is too early and 16 shows the third, so the gap grows from 4 to 8 in these runs.
        resumeOnAliveDay(main, 3);
        assertEquals(0, shownPrompts());
        resumeOnAliveDay(main, 4);
        assertEquals(1, shownPrompts());
        resumeOnAliveDay(main, 4);   // left with the prompt open and back: still the one prompt
        assertEquals(1, shownPrompts());
        clickPrompt(R.id.negativeTextView);
        assertReported("negative", 1);
        // The stored record is JSON text that keeps the alive day the prompt last showed on, 4
        // here.
        assertTrue(PrefsUtil.getString("notification_settings_dialog_times", "").contains("\"aliveDaysOfLastShowDialog\":4"));

        resumeOnAliveDay(main, 7);
        assertEquals(1, shownPrompts());
        resumeOnAliveDay(main, 8);
        assertEquals(2, shownPrompts());
        clickPrompt(R.id.positiveTextView);
        // The positive button opens the system notification settings with request code 0 and
        // reports the second showing.
        assertSettingsOpened(shadowOf(main.get()), 0);
        assertReported("positive", 2);

        resumeOnAliveDay(main, 15);
        assertEquals(2, shownPrompts());
        resumeOnAliveDay(main, 16);
        assertEquals(3, shownPrompts());
    }

    @Test
    public void oppoPayloadOpensTheAppThroughOppoNotifyParser() {
        Intent click = new Intent(app, BaseNotifyClickActivity.class).putExtra("oppo_payload", "{\"id\":\"1001\"}");
        // Resolving the explicit intent checks that the manifest declares BaseNotifyClickActivity.
        assertEquals(BaseNotifyClickActivity.class.getName(),
                app.getPackageManager().resolveActivity(click, 0).activityInfo.name);
        // Only create runs; during it the activity opens MainActivity and finishes.
        BaseNotifyClickActivity activity = Robolectric.buildActivity(BaseNotifyClickActivity.class, click).create().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The payload's id is not forwarded: the launch carries no extras.
        assertNull(opened.getExtras());
        assertTrue(activity.isFinishing());
    }
}
