/*
 * Opens the short-video page the way the feed does. openFromTheFeed launches the main activity,
 * waits for the first page, taps the video at position 2 and builds DrawVideoActivity from the
 * intent that tap started. The tests then work on the pager's pages and the player view each page
 * hosts, checking state, texts, seeking, paging and loading more, gestures, full screen and
 * orientation, lifecycle pauses, the ad requests seen in the log, and closing. The server is
 * started before each test and stopped after it.
 */
package com.smart.system.infostream.module.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.jijia.xin.todayNews.activity.MainActivity;
import com.smart.system.infostream.R;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.infostream.module.draw.view.LocalRefreshTextView;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import drawwidget.DrawVideoParams;
import stubserver.StubServer;

/** The short-video page as a tap on a video item of the launcher's feed opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoActivityTest {
    private StubServer server;
    private ActivityController<DrawVideoActivity> controller;
    private DrawVideoActivity activity;
    private RecyclerView pager;

    @Before
    public void setUp() throws Exception {
        server = StubServer.startOnFreePort();
        util.PrefsUtil.putBoolean("user_auth", true);
        // Every data source reports 60000 ms with a 100 ms preparation delay, which is where the
        // 01:00 total time and the 30000 seek target come from.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 100));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Idles the main thread until the condition holds (or 5 s pass). */
    private static void await(BooleanSupplier condition) {
        // The condition is checked before each of up to 250 rounds of a 20 ms idle and a 20 ms
        // real sleep, and the final assert turns a timeout into a failure.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Taps the first video item (r3, the recommend channel's first page also has r10) and opens the page it starts. */
    private void openFromTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 15);
        // Position 2 is scrolled into view first so that its holder is bound before the click.
        list.scrollToPosition(2);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(DrawVideoActivity.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.recyclerView);
        // The 300 ms idle runs past the 100 ms preparation delay, so the player has started before
        // any test inspects it.
        idle(300);
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private DrawVideoItemControllerView page(int position) {
        return (DrawVideoItemControllerView) pager.findViewHolderForAdapterPosition(position).itemView;
    }

    private VideoPlayerView playerOn(int position) {
        // The player is found as the first child of the page's landscape container, so this
        // answers for whichever page currently hosts it.
        return (VideoPlayerView) page(position).getVideoPlayerContainerLandscape().getChildAt(0);
    }

    @Test
    public void theTappedVideoPlaysOnTheFirstPageWithItsTextsAndTheSeekBarAndItsTrackingUrlIsRequested() {
        openFromTheFeed();
        DrawVideoItemControllerView page = page(0);
        VideoPlayerView player = playerOn(0);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals("一分钟看懂今年的新能源汽车补贴政策", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("财经视频", ((TextView) page.findViewById(R.id.tvAuthor)).getText().toString());
        // isShown requires the view and all its ancestors to be visible, which is stricter than
        // checking the view's own visibility.
        assertTrue(page.findViewById(R.id.comBoxAvatar).isShown());
        assertFalse(page.findViewById(R.id.btnRelated).isShown());
        // The tracking url is requested off the main thread, so the test waits for it instead of
        // asserting at once.
        await(() -> server.requests().contains("/feed/track?channelId=recommend&id=r3&fake=1"));

        idle(2000);
        // After 2000 ms of play the current time reads 00:02 of the 01:00 total, and both labels
        // must also have been laid out with a nonzero width.
        assertEquals("01:00", ((TextView) page.findViewById(R.id.tvTotalTime)).getText().toString());
        assertEquals("00:02", ((TextView) page.findViewById(R.id.tvCurPlayTime)).getText().toString());
        assertTrue(page.findViewById(R.id.tvTotalTime).getWidth() > 0 && page.findViewById(R.id.tvCurPlayTime).getWidth() > 0);
        SeekBar seekBar = page.findViewById(R.id.seekBar);
        // Progress 500 followed by the stop-tracking callback is expected to seek to 30000, half
        // of 60000 ms, within 500 ms either way.
        seekBar.setProgress(500);
        page.onStopTrackingTouch(seekBar);
        idle(100);
        assertEquals(30000, player.getCurrentPosition(), 500);
    }

    @Test
    public void aTimeLabelWithTextInItsLayoutKeepsItOnAttach() {
        Activity host = Robolectric.setupActivity(Activity.class);
        LocalRefreshTextView label = new LocalRefreshTextView(host,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "00:00").build());
        host.setContentView(label);
        assertEquals("00:00", label.getText().toString());
    }

    @Test
    public void pagingToTheNextMovesThePlayerThereAndTheLastPageLoadsMore() {
        openFromTheFeed();
        VideoPlayerView player = playerOn(0);
        // Scrolling by one full pager height moves to the next page. The same player instance must
        // then sit in page 1, still in state 3.
        pager.scrollBy(0, pager.getHeight());
        idle(300);
        assertSame(player, playerOn(1));
        assertEquals(3, player.getCurrentPlayState());
        assertEquals("周末菜谱：三道家常菜十分钟上桌", ((TextView) page(1).findViewById(R.id.tvTitle)).getText().toString());
        // The first list held two videos, so reaching the last page loads more and brings the
        // count to three. That request carries no personalized or posId parameters.
        await(() -> pager.getAdapter().getItemCount() == 3);
        assertTrue(server.requests().contains("/feed/list?channelId=recommend&page=2&size=15"));
    }

    @Test
    public void aTapPausesAndPlaysAndALongPressFastForwards() {
        openFromTheFeed();
        DrawVideoItemControllerView page = page(0);
        VideoPlayerView player = playerOn(0);
        page.performClick();
        assertEquals(4, player.getCurrentPlayState());
        idle(600);
        page.performClick();
        assertEquals(3, player.getCurrentPlayState());

        // A long press shows the fast-forward view, and the ACTION_UP that follows takes it out of
        // the window again.
        assertTrue(page.performLongClick());
        assertTrue(player.getFastForwardView().isShown());
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(player.getFastForwardView().isAttachedToWindow());
    }

    @Test
    public void fullScreenTurnsToLandscapeWithTheControlsAndBackReturnsThenCloses() {
        openFromTheFeed();
        VideoPlayerView player = playerOn(0);
        page(0).findViewById(R.id.btnFullScreen).performClick();
        idle(100);
        // Full screen requests landscape and attaches the vod controls, and back undoes both
        // without finishing the activity.
        assertTrue(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(player.getVodControlView().isAttachedToWindow());

        activity.onBackPressed();
        idle(100);
        assertFalse(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(player.getVodControlView().isAttachedToWindow());
        assertFalse(activity.isFinishing());

        // Full screen again: at the end the completion view's stop icon leaves it.
        idle(500);
        page(0).findViewById(R.id.btnFullScreen).performClick();
        // Seeking to 59900 of 60000 ms leaves 100 ms, so the 1000 ms idle reaches the end while
        // the page is still full screen.
        player.seekTo(59900);
        idle(1000);
        assertEquals(5, player.getCurrentPlayState());
        assertTrue(player.isFullScreen());
        player.getCompleteView().findViewById(R.id.stop_fullscreen).performClick();
        idle(100);
        assertFalse(player.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Once the page is out of full screen, back finishes the activity instead of only leaving
        // full screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingThePagePausesEvenAFullScreenVideoAndComingBackPlaysIt() {
        openFromTheFeed();
        VideoPlayerView player = playerOn(0);
        page(0).findViewById(R.id.btnFullScreen).performClick();
        idle(100);
        // Pausing the activity must pause the player even in full screen, and resuming must start
        // it again.
        controller.pause();
        assertEquals(4, player.getCurrentPlayState());
        controller.resume();
        assertEquals(3, player.getCurrentPlayState());
    }

    /** The pause view and the draw ad on a pause, the completion view at the end: each past the purchase check, at the feed's ad position. */
    @Test
    public void aPauseAndTheEndAskForAdsAtTheFeedsAdPosition() {
        openFromTheFeed();
        VideoPlayerView player = playerOn(0);
        // The log is cleared so that adLog sees only this tap's lines. Each ad request is preceded
        // by an isAdFree line, and main_feed is the feed's position.
        ShadowLog.clear();
        page(0).performClick();
        assertEquals(Arrays.asList("isAdFree: unpaid", "no fill rollAd_pause_port_null_null at main_feed",
                "isAdFree: unpaid", "no fill drawAd_null_null at main_feed"), adLog());
        ShadowLog.clear();
        // After resuming, seeking to 59900 lets the 1000 ms idle reach completion, which asks for
        // one more ad.
        player.resume();
        player.seekTo(59900);
        idle(1000);
        assertEquals(Arrays.asList("isAdFree: unpaid", "no fill rollAd_complete_port_null_null at main_feed"), adLog());
    }

    /** What the purchase state and the ad stand-in logged. */
    private static List<String> adLog() {
        // Only messages under the AppSettings and FeedAdWrapper tags are kept, in the order they
        // were logged.
        return ShadowLog.getLogs().stream().filter(log -> log.tag.equals("AppSettings") || log.tag.equals("FeedAdWrapper"))
                .map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void theCloseButtonFinishesAndAKeyWithoutParamsFinishesAtOnce() {
        openFromTheFeed();
        // The close button is looked up inside topBar, so the top bar's own button is the one
        // clicked.
        activity.findViewById(R.id.topBar).findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());

        // The key "none" has no params stored behind it, so the activity finishes during setup.
        Intent intent = DrawVideoParams.createIntent(activity, "none");
        assertTrue(Robolectric.buildActivity(DrawVideoActivity.class, intent).setup().get().isFinishing());
    }
}
