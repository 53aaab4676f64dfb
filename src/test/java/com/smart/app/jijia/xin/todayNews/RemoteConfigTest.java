/*
 * Tests the remote config by calling restart, which puts a fresh SerCfgManager into its static
 * INSTANCE by reflection, runs Application.onCreate again and records what the manager tells its
 * listeners. A stamp in prefs, a request date and a version name, decides whether a start fetches
 * or only reads the cached config; the server's request log counts the fetches. The tests stop
 * their own server afterwards. The last test caches the amam flag and plays a video to its end to
 * check the log of the complete view.
 */
package com.smart.app.jijia.xin.todayNews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.smart.app.jijia.xin.todayNews.utils.DateFormats;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;
import com.smart.system.videoplayer.videoplayer.player.VideoDataSource;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.RemoteConfigResult;
import stubserver.StubServer;
import util.PrefsUtil;

/** The remote config from the app's start: fetched from the stand-in server, cached, refreshed; its market-review flag. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private StubServer server;

    @BeforeClass
    public static void noServerAtTheFirstStart() {
        System.clearProperty("server.url");
    }

    @After
    public void stopServer() {
        // The last test starts no server, so the field can still be null.
        if (server != null) server.stop();
    }

    @Test
    public void fetchedFromServerThenReadFromCacheWhenServerIsDown() throws Exception {
        server = StubServer.startOnFreePort();
        // The fetch is asynchronous; told fills once the manager reports its result.
        List<RemoteConfigResult> told = restart();
        await(() -> !told.isEmpty());
        assertEquals("stand-in-qq-key", AppConfig.getCfg().getQqKey());
        // The server's config has two widget entries.
        assertEquals(2, AppConfig.getCfg().getWidgetInfos().size());
        assertTrue(server.requests().contains("/api/cfg"));

        server.stop();
        // An old request date makes the next start fetch again, which fails because the server is
        // down.
        cacheStamp("2000-01-01", "1.1.2.f");
        List<RemoteConfigResult> toldAgain = restart();
        await(() -> !toldAgain.isEmpty());
        // The failed fetch reports null to listeners, while the config still comes from the cache
        // and is not the default.
        assertNull(toldAgain.get(0));
        assertFalse(AppConfig.getRemoteConfig().isDefault());
        assertEquals("stand-in-qq-key", AppConfig.getCfg().getQqKey());
    }

    @Test
    public void newDayOrNewVersionFetchesAgain() throws Exception {
        server = StubServer.startOnFreePort();
        List<RemoteConfigResult> told = restart();
        await(() -> !told.isEmpty());
        // Same day and same version: this start makes no new request, so the count stays at one.
        restart();
        assertEquals(1, server.requests().size());

        // Today's date but a version name other than 1.1.2.f, which the other stamps use, counts
        // as a new version and fetches.
        cacheStamp(DateFormats.DATE_FORMAT.get().format(new Date()), "1.0.0");
        List<RemoteConfigResult> newVersion = restart();
        await(() -> !newVersion.isEmpty());
        assertEquals(2, server.requests().size());

        // An old date with 1.1.2.f fetches because of the date, bringing the count to three.
        cacheStamp("2000-01-01", "1.1.2.f");
        List<RemoteConfigResult> newDay = restart();
        await(() -> !newDay.isEmpty());
        assertEquals(3, server.requests().size());
    }

    @Test
    public void changedConfigReachesListener() throws Exception {
        server = StubServer.startOnFreePort();
        // A cached config with a different key, stamped with an old date so the start both reads
        // it and fetches.
        PrefsUtil.putString("ser_cfg", "{\"cfg\":{\"qqKey\":\"yesterday-key\"}}");
        cacheStamp("2000-01-01", "1.1.2.f");
        List<RemoteConfigResult> changed = new ArrayList<>();
        restart();
        // Right after the start the cached key is in force, before the fetch has returned.
        assertEquals("yesterday-key", AppConfig.getCfg().getQqKey());
        ConfigManager.getInstance().addOnConfigChangedListener(changed::add);
        await(() -> !changed.isEmpty());
        // The changed config reaches a ConfigManager listener added after the start, and AppConfig
        // then reads the fetched key.
        assertEquals("stand-in-qq-key", changed.get(0).getConfig().getQqKey());
        assertEquals("stand-in-qq-key", AppConfig.getCfg().getQqKey());
    }

    @Test
    public void marketReviewFlagSkipsTheCompletedVideosAd() throws Exception {
        // Cached amam set to true; today's stamp with 1.1.2.f means the start does not fetch over
        // it.
        PrefsUtil.putString("ser_cfg", "{\"cfg\":{\"amam\":true}}");
        cacheStamp(DateFormats.DATE_FORMAT.get().format(new Date()), "1.1.2.f");
        restart();
        String url = "http://video.test/review.mp4";
        // Robolectric's MediaInfo takes the duration and the preparation delay: a 1000 ms clip
        // that is ready after 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerView player = new VideoPlayerView(activity);
        activity.setContentView(player);
        player.getCompleteView().setAdPosId("completePosition");
        player.setDataSource(VideoDataSource.create().setUrl(url, url));
        player.start();
        // Two seconds of looper time, well past the clip's 1000 ms, so playback ends.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(5, player.getCurrentPlayState());
        // The complete view's tag must have logged the review-mode marker text.
        assertTrue(ShadowLog.getLogsForTag("ComponentCompleteView").stream().anyMatch(log -> log.msg.contains("审核模式")));
    }

    private static void cacheStamp(String reqDate, String versionName) {
        // The stamp is a JSON object with reqDate and versionName, stored as a string pref.
        PrefsUtil.putString("last_req_ser_cfg_time", "{\"reqDate\":\"" + reqDate + "\",\"versionName\":\"" + versionName + "\"}");
    }

    /** A new process (a fresh SerCfgManager) and the app's start; returns what it tells its listeners. */
    static List<RemoteConfigResult> restart() throws Exception {
        Field instance = SerCfgManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        Constructor<SerCfgManager> constructor = SerCfgManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        // The private constructor builds the new instance, which replaces the old one in the
        // static INSTANCE field.
        instance.set(null, constructor.newInstance());
        // Runs the app's start again, now against the new manager.
        RuntimeEnvironment.getApplication().onCreate();
        List<RemoteConfigResult> told = new ArrayList<>();
        // The listener is added after onCreate, so it sees only results delivered later, such as a
        // fetch that finishes.
        SerCfgManager.getInstance().addCfgChangedListener(told::add);
        return told;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps before each drain of the main looper, at most 250 rounds of 20 ms, then fails the
        // test if done still returns false.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }
}
