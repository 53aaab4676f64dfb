/*
 * Opens SettingActivity the way the feed does, by resolving its action through the package
 * manager, and checks its rows: font size, browse history, about, feedback, personalized
 * recommendation, the two contact rows and the app-market rating row. The font test measures the
 * feed's first title before and after choosing a larger scale, and follows the restart path from
 * the confirm dialogs through RestartService to RestartActivity. Screens started from the
 * application context are read through shadowOf(app).
 */
package com.smart.app.jijia.xin.todayNews.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.PrefsUtils;
import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.RestartService;
import com.smart.app.jijia.xin.todayNews.ui.SettingItem;
import com.smart.system.commonlib.browser.BrowserActivity;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.ui.detail.DetailRecordListActivity;
import com.smart.system.uikit.setting.SettingItemSwitch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import device.DeviceId;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Must match the action declared for SettingActivity; open asserts that it resolves there.
     */
    private static final String ACTION = "com.smart.app.jijia.xin.todayNews.ACTION_START_SETTING_ACTIVITY";
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startOnFreePort();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the feed's settings button does: by its action. */
    private SettingActivity open() {
        // setPackage limits resolution to this app, so the check below fails if the manifest lacks
        // the action.
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(SettingActivity.class.getName(), name);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static void clickDialogButton(int id) {
        // Clicks in the newest dialog, then runs posted work so a dialog opened by the click is
        // the latest for the next call.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void actionOpensTheScreenAndBackClosesIt() {
        SettingActivity activity = open();
        SettingItem font = activity.findViewById(R.id.btnFont);
        assertEquals("字体大小", font.getTitleTextView().getText().toString());
        // With no stored font level the row shows the standard label.
        assertEquals("标准", font.getValueTextView().getText().toString());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void historyRowOpensTheBrowseHistory() {
        SettingActivity activity = open();
        activity.findViewById(R.id.btnBrowseHistory).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailRecordListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DetailRecordListActivity.TYPE_HISTORY, next.getStringExtra(DetailRecordListActivity.EXTRA_TYPE));
    }

    @Test
    public void aboutAndFeedbackRowsOpenTheirScreens() {
        SettingActivity activity = open();
        activity.findViewById(R.id.btnAbout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnFeedback).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The feedback page gets the first six characters of the device id as both nickname suffix
        // and openid: for id abcdef123456 the post data is
        // nickname=热心用户_abcdef&avatar=...&openid=abcdef.
        String openId = DeviceId.get(app).substring(0, 6);
        assertTrue(browser.getStringExtra("postData").matches("nickname=热心用户_" + openId + "&avatar=.+&openid=" + openId));
    }

    /** The first feed card's title size, once the launcher's feed has loaded. */
    private static float feedTitleSize() throws InterruptedException {
        // Stored consent sends MainActivity straight to the feed.
        util.PrefsUtil.putBoolean("user_auth", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 250 times, 20 ms of looper time plus 20 ms of real sleep each, about five
        // seconds in all, so work running off the main thread has real time to deliver the feed.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            TextView title = main.findViewById(R.id.tvTitle);
            if (title != null) {
                // Text size in pixels, taken from the first tvTitle found in the activity.
                return title.getTextSize();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the feed did not load");
    }

    @Test
    public void fontDialogSavesTheNewLevelAndRestartsThroughRestartService() throws Exception {
        // Measured first, at the default scale, as the baseline for the check after restart.
        float feedTitle = feedTitleSize();
        SettingActivity activity = open();
        SettingItem font = activity.findViewById(R.id.btnFont);
        // The row's own title at the standard scale, reused later as the base for the 1.4 times
        // check.
        float before = font.getTitleTextView().getTextSize();
        font.performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup selector = dialog.findViewById(R.id.font_scale_selector);
        // Child 2 is the option that labels the row 大 and is saved as level 2, matching its index.
        View large = selector.getChildAt(2);
        // A down and an up at the option's horizontal centre, 5 px from the top, make a tap that
        // the selector handles through its touch events.
        float x = large.getLeft() + large.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        // The rows preview the chosen scale at once.
        assertEquals("大", font.getValueTextView().getText().toString());
        assertTrue(font.getTitleTextView().getTextSize() > before);

        clickDialogButton(R.id.positiveTextView);   // 确定: asks to restart
        clickDialogButton(R.id.positiveTextView);   // 确定 restart
        // Level 2 is saved only after both confirmations.
        assertEquals(2, PrefsUtils.prefs().getInt("font_scale_level", -1));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(RestartService.class.getName(), service.getComponent().getClassName());

        // Robolectric does not run started services, so the test creates RestartService and calls
        // onStartCommand itself.
        RestartService restart = Robolectric.buildService(RestartService.class, service).create().get();
        restart.onStartCommand(service, 0, 1);
        assertEquals(RestartActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After the restart the app's screens take the stored size: the feed's titles, and the
        // settings' preview of 超大 is 1.4 times 标准.
        assertEquals(feedTitle * 1.2f, feedTitleSize(), 0.5f);   // TextView sizes are whole pixels
        // Settings reopened after the restart preview a new choice against the stored level.
        font = open().findViewById(R.id.btnFont);
        font.performClick();
        ShadowLooper.idleMainLooper();
        selector = ShadowDialog.getLatestDialog().findViewById(R.id.font_scale_selector);
        View extraLarge = selector.getChildAt(3);
        x = extraLarge.getLeft() + extraLarge.getWidth() / 2f;
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        // before was measured at the standard scale, so with before at 16 px the 超大 preview must
        // come to 22.4 px, give or take 0.5.
        assertEquals(before * 1.4f, font.getTitleTextView().getTextSize(), 0.5f);
    }

    @Test
    public void personalizedSwitchPersistsAndReachesInfoStreamManager() {
        SettingActivity activity = open();
        SettingItemSwitch item = activity.findViewById(R.id.btnPersonalizedRecommendation);
        // The switch starts on with nothing stored; one click both stores false and passes it to
        // InfoStreamManager.
        assertTrue(item.getSwitch().isChecked());
        item.getSwitch().performClick();
        assertFalse(PrefsUtils.prefs().getBoolean("personalized_recommendation", true));
        assertFalse(InfoStreamManager.isPersonalizedRecommendation());
    }

    @Test
    public void contactRowsWithoutTheirAppsToast() {
        // With activity checking on, a start whose intent resolves to no activity fails, so the
        // rows fall back to their toasts.
        shadowOf(app).checkActivities(true);
        SettingActivity activity = open();
        activity.findViewById(R.id.btnJoinQQ).performClick();
        clickDialogButton(R.id.positiveTextView);   // 启动QQ
        assertEquals("请先安装手Q客户端", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnWxCustomerService).performClick();
        clickDialogButton(R.id.positiveTextView);   // 启动微信
        assertEquals("请先安装微信客户端或升级最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateRowShowsFromTheTenthLaunch() {
        // The manufacturer value and the installed market package together give the rating row a
        // store to open.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        market.setLongVersionCode(100);
        shadowOf(app.getPackageManager()).installPackage(market);

        // launch_count 9 keeps the row hidden and 10 shows it, so the row appears from the tenth
        // launch.
        PrefsUtils.edit().putInt("launch_count", 9).commit();
        assertEquals(View.GONE, open().findViewById(R.id.btnJumpAppMarket).getVisibility());
        PrefsUtils.edit().putInt("launch_count", 10).commit();
        SettingActivity activity = open();
        View rate = activity.findViewById(R.id.btnJumpAppMarket);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        Intent market2 = shadowOf(app).getNextStartedActivity();
        assertNotNull(market2);
        // The market intent is aimed at the installed package.
        assertEquals("com.xiaomi.market", market2.getPackage());
    }
}
