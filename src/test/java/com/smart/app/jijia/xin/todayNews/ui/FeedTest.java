/*
 * Launches the main activity against a local server and checks the feed it loads: the channel
 * tabs, one holder class per card style on the first page, paging, refresh timing, load failure
 * and retry, and where taps on the settings button and on cards lead. launch builds the activity
 * and hands over to waitForItems, which alternates idling the main looper with real sleeps so the
 * server's replies can arrive. holderAt scrolls a position into view before fetching its holder,
 * since only positions near the visible area are bound. The server is started before and stopped
 * after each test.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.jijia.xin.todayNews.R;
import com.smart.app.jijia.xin.todayNews.activity.MainActivity;
import com.smart.system.commonlib.CommonManager;
import com.smart.system.uikit.round.RoundFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import cardview.NewsCardHolder;
import drawwidget.DrawWidgetParams;
import prefs.PreferenceHelper;
import stubserver.StubServer;

/** The launcher's news feed against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * The recommend channel's first-page request exactly as the server records it;
     * firstPageRequests counts the matches.
     */
    private static final String FIRST_PAGE = "/feed/list?channelId=recommend&page=1&size=15&personalized=1&posId=main_feed";
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = StubServer.startOnFreePort();
        // A later launch: the user agreed to the privacy policy on the first.
        util.PrefsUtil.putBoolean("user_auth", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RecyclerView launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return waitForItems(1);
    }

    /** Idles the main thread until the list holds at least count items (or 5 s pass). */
    private RecyclerView waitForItems(int count) {
        // The check runs up to 250 times, each round a 20 ms idle plus a 20 ms real sleep. The
        // extra 100 ms idle after a hit gives posted layout work time to run before the list is
        // returned.
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= count) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return list;
            }
            // The sleep runs in real time, which gives the server's reply time to come back, while
            // the looper idle only runs main-thread work.
            sleep();
        }
        throw new AssertionError("the list did not load " + count + " items");
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static NewsCardHolder<?> holderAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return (NewsCardHolder<?>) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void feedShowsTheChannelsAndACardOfEachStyle() {
        RecyclerView list = launch();
        ViewGroup tabs = activity.findViewById(R.id.tabContainer);
        assertEquals(2, tabs.getChildCount());
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("视频", ((TextView) tabs.getChildAt(1)).getText().toString());

        Set<String> cards = new HashSet<>();
        // Fifteen positions yielding 13 distinct holder classes means the first page mixes that
        // many card styles, some repeated.
        for (int i = 0; i < 15; i++) {
            cards.add(holderAt(list, i).getClass().getSimpleName());
        }
        assertEquals(13, cards.size());
        // r3 is a video of 95 s; r5 an ad.
        View video = holderAt(list, 2).itemView;
        assertEquals(View.VISIBLE, video.findViewById(R.id.btnVideoStart).getVisibility());
        // 95 s is 1 min 35 s, shown as "1:35" with an unpadded minute.
        assertEquals("1:35", ((TextView) video.findViewById(R.id.tvPlayDur)).getText().toString());
        assertEquals(View.VISIBLE, holderAt(list, 4).itemView.findViewById(R.id.adLogo).getVisibility());

        // Switching to the second tab loads that channel's own first page, which holds six items.
        tabs.getChildAt(1).performClick();
        list = waitForItems(6);
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(server.requests().contains("/feed/list?channelId=video&page=1&size=15&personalized=1&posId=main_feed"));
    }

    @Test
    public void endOfTheListLoadsTheNextPage() {
        RecyclerView list = launch();
        assertEquals(15, list.getAdapter().getItemCount());
        // Binding the last of the 15 items brings in page 2, which adds five for a total of 20.
        holderAt(list, 14);
        list = waitForItems(20);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(server.requests().contains("/feed/list?channelId=recommend&page=2&size=15&personalized=1&posId=main_feed"));
    }

    private long firstPageRequests() {
        return server.requests().stream().filter(FIRST_PAGE::equals).count();
    }

    @Test
    public void channelReloadsOnlyWhenItsRefreshIsDue() {
        launch();
        ViewGroup tabs = activity.findViewById(R.id.tabContainer);
        tabs.getChildAt(1).performClick();
        waitForItems(6);
        tabs.getChildAt(0).performClick();
        // Pausing and resuming right after the first load must not request the recommend page
        // again, so only one first-page request is counted.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, firstPageRequests());

        // The channel was last loaded a day ago: coming back to the feed reloads it.
        PreferenceHelper.getInstance().putLong(activity, "pref_key_channel_refresh_time_recommend", System.currentTimeMillis() - 86400000L);
        controller.pause().resume();
        // The reload is requested from the resume, so this loop waits up to 5 s of real time for
        // the second first-page request.
        for (int i = 0; i < 250 && firstPageRequests() < 2; i++) {
            sleep();
        }
        assertEquals(2, firstPageRequests());
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoads() throws Exception {
        // Binding port 0 takes a free port, and closing the socket leaves it with no listener, so
        // the load aimed at server.url fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/none");
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.errorView);
        for (int i = 0; i < 250 && error.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            sleep();
        }
        assertEquals(View.VISIBLE, error.getVisibility());

        // Pointing server.url back at the running server before the retry click makes the retry
        // the only load that can succeed.
        System.setProperty("server.url", server.url());
        activity.findViewById(R.id.btnRetry).performClick();
        assertEquals(15, waitForItems(15).getAdapter().getItemCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void settingsButtonStartsTheSettingsAction() {
        launch();
        activity.findViewById(R.id.btnSetting).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        // The settings screen is reached by an implicit action limited to this package, not by a
        // class name.
        assertEquals("com.smart.app.jijia.xin.todayNews.ACTION_START_SETTING_ACTIVITY", intent.getAction());
        assertEquals(activity.getPackageName(), intent.getPackage());
    }

    @Test
    public void tapOpensAnArticleInTheDetailPageAndAVideoInTheShortVideoPage() {
        RecyclerView list = launch();
        holderAt(list, 0).itemView.performClick();
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.smart.system.infostream.ui.webDetail.SmartInfoDetailActivity", detail.getComponent().getClassName());
        // The article's detail url is built from the server url, the channel and the item id.
        assertEquals(server.url() + "/feed/article?channelId=recommend&id=r1", detail.getStringExtra("url"));

        holderAt(list, 2).itemView.performClick();
        Intent video = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.smart.system.infostream.module.draw.DrawVideoActivity", video.getComponent().getClassName());
        // The video page's params travel through CommonManager under the key in the paramsKey
        // extra, not in the intent itself.
        DrawWidgetParams params = (DrawWidgetParams) CommonManager.getInstance().get(video.getStringExtra("paramsKey"));
        assertEquals("recommend", params.getChannelId());
        // Position 0 with r3 first: the list handed over starts at the tapped video, not at the
        // feed's first item r1.
        assertEquals(0, params.getPosition());
        assertEquals("r3", params.getNewsList().get(0).getId());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRoundedThumbSetToACircleClipsToTheCircleAlone() {
        RoundFrameLayout thumb = holderAt(launch(), 2).itemView.findViewById(R.id.thumbCntr);
        // The thumb is laid out 200 by 100 and drawn once with its starting shape, so the check
        // covers a shape change made after a draw.
        thumb.layout(0, 0, 200, 100);
        thumb.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        thumb.setShape(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        thumb.draw(canvas);
        // A circle in a 200 by 100 box takes the shorter side, 100, as its diameter and is
        // centred: left (200 - 100) / 2 = 50, right 150, full height.
        assertEquals(new Rect(50, 0, 150, 100), canvas.getClipBounds());
    }
}
