/*
 * Hosts a VideoPlayerView in a bare activity and plays it through Robolectric's MediaPlayer
 * shadow. open registers a duration for one url, builds the player and sets that url as its data
 * source. The tests then drive the player through its own methods, clicks on control views and
 * touch events, and advance time by idling the main looper. Play positions are remembered per url
 * across a release: two tests check that a replay resumes near the saved point and that frequent
 * pauses of one url keep another url's position.
 */
package com.smart.system.infostream.module.draw.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.videoplayer.videocontroller.StandardVideoController;
import com.smart.system.videoplayer.videoplayer.player.VideoDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * VideoPlayerView in a plain activity, playing through the MediaPlayer shadow. Each test plays its
 * own address, since the play history outlives a test.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private VideoPlayerView player;

    private ShadowMediaPlayer.MediaInfo open(String url, int duration) {
        // The second argument is a 100 ms preparation delay; durations are in ms, so 60000 shows
        // as 01:00.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(duration, 100);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoPlayerView(activity);
        // A fixed height of 600 px gives the controller a real size, which the slide test needs to
        // measure its width.
        activity.setContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        player.setDataSource(VideoDataSource.create().setUrl(url, url));
        return info;
    }

    private void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Each click is followed by 200 ms of idling, so posted state changes have run before the
        // test checks.
        idle(200);
    }

    @Test
    public void startPlaysWithTheControls() {
        open("http://video.test/start.mp4", 60000);
        player.start();
        // Right after start the state is 1. It reaches 3 only after preparation, and 2200 ms later
        // the current time shows 00:02.
        assertEquals(1, player.getCurrentPlayState());
        idle(2200);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals(View.VISIBLE, player.getVodControlView().getVisibility());
        assertEquals("00:02", ((TextView) player.findViewById(R.id.curr_time)).getText().toString());
        assertEquals("01:00", ((TextView) player.findViewById(R.id.total_time)).getText().toString());
    }

    @Test
    public void theFullScreenButtonTogglesFullScreen() {
        open("http://video.test/fullscreen.mp4", 60000);
        player.getVodControlView().setShowFullScreen(true);
        player.start();
        idle(200);
        View button = player.findViewById(R.id.btnFullscreen);
        button.performClick();
        assertTrue(player.isFullScreen());
        assertTrue(button.isSelected());
        // The button stays attached after the switch to full screen, and the fast-forward view can
        // still be shown there.
        assertTrue(button.isAttachedToWindow());
        player.showFastForwardView();
        assertEquals(View.VISIBLE, player.getFastForwardView().getVisibility());
        button.performClick();
        assertFalse(player.isFullScreen());
        assertFalse(button.isSelected());
    }

    @Test
    public void pauseShowsThePauseViewWithoutAnAd() {
        open("http://video.test/pause.mp4", 60000);
        // An ad position is set, yet the pause view's ad layer must stay gone.
        player.getPauseView().setAdPositionId("pausePosition");
        player.start();
        idle(200);
        click(R.id.iv_play);
        assertEquals(4, player.getCurrentPlayState());
        assertEquals(View.VISIBLE, player.getPauseView().getVisibility());
        assertEquals(View.GONE, player.getPauseView().findViewById(R.id.adLayer).getVisibility());
        click(R.id.btnTogglePlay);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals(View.GONE, player.getPauseView().getVisibility());
    }

    @Test
    public void completionShowsTheCompleteViewWithNextAndReplayPlaysAgain() {
        open("http://video.test/complete.mp4", 3000);
        List<String> events = new ArrayList<>();
        player.setOnCustomEventListener((event, params) -> events.add(event));
        player.getCompleteView().setNewsBean(new InfoStreamNewsBean());
        player.start();
        // 4000 ms of idling passes the 3000 ms duration, so playback completes.
        idle(4000);
        assertEquals(5, player.getCurrentPlayState());
        assertEquals(View.VISIBLE, player.getCompleteView().getVisibility());
        click(R.id.btnNext);
        assertEquals(Collections.singletonList("click_next_play"), events);
        click(R.id.btnReplay);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals(View.GONE, player.getCompleteView().getVisibility());
        // Replay restarts from the beginning, so after the 200 ms idle the position is under 1000.
        assertTrue(player.getCurrentPosition() < 1000);
    }

    @Test
    public void anErrorShowsTheErrorViewAndRetryReplays() {
        ShadowMediaPlayer.MediaInfo info = open("http://video.test/error.mp4", 60000);
        // The error fires 1000 ms into playback, inside the 1500 ms idle below.
        info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ConnectivityManager connectivity = (ConnectivityManager) player.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error also raises the network-error toast checked below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        player.start();
        idle(1500);
        assertEquals(-1, player.getCurrentPlayState());
        // The error view is taken as the parent of its retry button.
        View errorView = (View) player.findViewById(R.id.status_btn).getParent();
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        click(R.id.status_btn);
        assertEquals(3, player.getCurrentPlayState());
        assertEquals(View.GONE, errorView.getVisibility());
    }

    @Test
    public void aSecondPlayStartsAtTheSavedPosition() {
        open("http://video.test/history.mp4", 60000);
        player.start();
        // 5200 ms of play leaves a saved position past 5000, which the second start returns to
        // after the release.
        idle(5200);
        player.release();
        assertEquals(0, player.getCurrentPlayState());
        player.start();
        idle(200);
        assertEquals(3, player.getCurrentPlayState());
        assertTrue(player.getCurrentPosition() >= 5000);
    }

    @Test
    public void pausingOneVideoOftenKeepsAnotherVideosSavedPosition() {
        open("http://video.test/kept.mp4", 60000);
        player.start();
        idle(2200);
        player.release();
        open("http://video.test/often.mp4", 60000);
        player.start();
        idle(2200);
        // Sixty pause and start pairs run with no idling between them.
        for (int i = 0; i < 60; i++) {
            player.pause();
            player.start();
        }
        open("http://video.test/kept.mp4", 60000);
        player.start();
        idle(200);
        // kept.mp4 resumes at 2000 ms or later, so its saved position survived the other url's
        // many pauses.
        assertTrue(player.getCurrentPosition() >= 2000);
    }

    @Test
    public void aHorizontalSlideSeeks() {
        open("http://video.test/slide.mp4", 600000);
        player.start();
        idle(200);
        StandardVideoController controller = player.getStandardVideoController();
        // A positive width is needed because the slide distance is measured as a fraction of it.
        int width = controller.getWidth();
        assertTrue(width > 0);
        long time = SystemClock.uptimeMillis();
        controller.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Ten moves of width/20 each end half the width to the right of the starting x of 10.
        for (int i = 1; i <= 10; i++) {
            controller.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, 10 + width * i / 20f, 300, 0));
        }
        // Half the width is expected to map to 60000 ms, a tenth of the 600000 ms duration, shown
        // as 01:00/10:00.
        assertEquals("01:00/10:00", ((TextView) player.findViewById(R.id.tv_percent)).getText().toString());
        controller.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 10 + width / 2f, 300, 0));
        idle(100);
        // Lifting the finger applies the seek, so the position is then at least 60000.
        assertTrue(player.getCurrentPosition() >= 60000);
    }
}
