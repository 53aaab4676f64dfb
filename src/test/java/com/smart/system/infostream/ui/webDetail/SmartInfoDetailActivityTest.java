/*
 * Checks the web detail page end to end against a local HTTP server started fresh for each test.
 * The setup stores a font scale level and clears FontScaleSetting's cached level. It then builds
 * the activity from a DetailIntentParams intent and keeps a shadow of its WebView. Each test
 * drives one feature: the page load, back navigation, the font dialog, text-to-speech, the browse
 * history and analytics. The @After method stops the server after every test.
 */
package com.smart.system.infostream.ui.webDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.smart.app.jijia.xin.todayNews.FontScaleSetting;
import com.smart.app.jijia.xin.todayNews.PrefsUtils;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.detail.DetailRecordListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import analytics.AnalyticsSink;
import stubserver.StubServer;

/** The web detail page as the feed opens it, on an article page of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SmartInfoDetailActivityTest {

    /**
     * startOnFreePort also sets the server.url system property, so the app's requests go to this
     * server.
     */
    private StubServer server;
    private String url;
    private ActivityController<SmartInfoDetailActivity> controller;
    private ShadowWebView web;
    /**
     * AnalyticsSink keeps its events in a static list that lasts across tests, so only events
     * after this index belong to the current test.
     */
    private int eventsBefore;

    @Before
    public void openArticle() throws Exception {
        server = StubServer.startOnFreePort();
        url = server.url() + "/detail/1001.html";
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the level is stored before the activity reads it; the
        // first test expects level 2 to show as text zoom 120.
        PrefsUtils.prefs(context).edit().putInt("font_scale_level", 2).commit();
        // A new process: FontScaleSetting reads the stored level once per process.
        java.lang.reflect.Field scaleLevel = FontScaleSetting.class.getDeclaredField("scaleLevel");
        scaleLevel.setAccessible(true);
        // scaleLevel is static (set is given a null owner); nulling it makes FontScaleSetting read
        // the level just stored instead of one cached by an earlier test in this JVM.
        scaleLevel.set(null, null);
        // The title, the id "1001" and the source "feed" are what the history and analytics tests
        // later look for.
        DetailIntentParams params = new DetailIntentParams(url, "城市公园春季花展开幕", "1001", "pos1", "recommend",
                1, "城市日报", "news", "feed");
        eventsBefore = AnalyticsSink.events().size();
        // setup() takes the activity through create, start and resume, so the page has already
        // been asked to load when the tests start.
        controller = Robolectric.buildActivity(SmartInfoDetailActivity.class, params.toIntent(context)).setup();
        // The shadow records the loaded URL, the evaluated JavaScript and the goBack calls that
        // the tests read.
        web = shadowOf((WebView) controller.get().findViewById(R.id.ad_web_view));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loadsTheArticleWithTheStoredFontScale() {
        assertEquals(url, web.getLastLoadedUrl());
        WebView webView = controller.get().findViewById(R.id.ad_web_view);
        // Level 2 stored in setup gives a text zoom of 120.
        assertEquals(120, webView.getSettings().getTextZoom());
        // The page's callbacks reach the sticky-on-top helper, which looks for the player's button.
        web.getWebViewClient().onPageFinished(webView, url);
        assertTrue(web.getLastEvaluatedJavascript().contains("vjs-sticky-top-btn"));
    }

    @Test
    public void backWalksTheWebHistoryThenFinishes() {
        web.setCanGoBack(true);
        controller.get().onBackPressed();
        // While the WebView can go back, back steps through its history once and the activity
        // stays open.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        web.setCanGoBack(false);
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void fontButtonPreviewsTheChosenScaleOnThePage() {
        controller.get().findViewById(R.id.btnFont).performClick();
        // The click shows the font dialog through the main looper, so pending tasks must run
        // before the dialog can be read.
        ShadowLooper.idleMainLooper();
        ViewGroup selector = ShadowDialog.getLatestDialog().findViewById(R.id.font_scale_selector);
        // The fourth option of the selector, which the test expects to map to text zoom 140.
        View largest = selector.getChildAt(3);
        // The x is the centre of that option in the selector's own coordinates, and y = 5 falls
        // inside the row; the down and up at one point act as a tap.
        float x = largest.getLeft() + largest.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        // The zoom changes at once, while the dialog is still open, which is what previewing means
        // here.
        assertEquals(140, ((WebView) controller.get().findViewById(R.id.ad_web_view)).getSettings().getTextZoom());
    }

    @Test
    public void voiceButtonReadsTheArticleAndStops() {
        View btnVoice = controller.get().findViewById(R.id.btnVoice);
        // The click asks the page for its text through evaluateJavascript; its callback is
        // answered by hand below.
        btnVoice.performClick();
        String article = "本周末，城市公园的春季花展正式开幕。";
        // The page's script answers with the article's text (Robolectric's WebView runs no JavaScript).
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"content\":\"" + article + "\"}");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test calls onInit itself with SUCCESS, and only after that is the text spoken.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(article, tts.getLastSpokenText());
        // The button's selected state marks that reading is in progress; the second click stops
        // speech and clears it.
        assertTrue(btnVoice.isSelected());
        btnVoice.performClick();
        assertTrue(tts.isStopped());
        assertFalse(btnVoice.isSelected());
    }

    @Test
    public void theVisitIsInTheBrowseHistoryWhoseItemReopensIt() {
        // Destroying the activity ends the visit, so it is recorded in the history before the
        // history is opened.
        controller.pause().stop().destroy();
        InfoStreamManager.getInstance().openBrowseHistory(controller.get(), "setting");
        // openBrowseHistory starts the list activity from the given activity, so its intent is
        // read from that activity's shadow.
        Intent history = shadowOf(controller.get()).getNextStartedActivity();
        DetailRecordListActivity list = Robolectric.buildActivity(DetailRecordListActivity.class, history).setup().get();
        ListView listView = list.findViewById(R.id.listView);
        // The only visit of this test shows as the first item, by its title.
        assertEquals("城市公园春季花展开幕", listView.getAdapter().getItem(0));
        shadowOf(listView).performItemClick(0);
        Intent reopened = shadowOf(list).getNextStartedActivity();
        assertEquals(SmartInfoDetailActivity.class.getName(), reopened.getComponent().getClassName());
        // Parsing the started intent back with DetailIntentParams shows the item reopens the same
        // article URL.
        assertEquals(url, new DetailIntentParams(reopened).getUrl());
    }

    @Test
    public void openAndCloseAreReported() {
        controller.pause().stop().destroy();
        List<AnalyticsSink.Event> events = AnalyticsSink.events();
        // Only the events reported since this test's setup are searched.
        events = events.subList(eventsBefore, events.size());
        AnalyticsSink.Event open = find(events, "detail_open");
        assertEquals("城市公园春季花展开幕", open.params.get("title"));
        assertEquals("feed", open.params.get("from"));
        assertEquals("1001", find(events, "detail_close").params.get("newsId"));
    }

    /**
     * Returns the first event with the name; if there is none, the AssertionError fails the test
     * and names the missing event.
     */
    private static AnalyticsSink.Event find(List<AnalyticsSink.Event> events, String name) {
        for (AnalyticsSink.Event event : events) {
            if (event.name.equals(name)) return event;
        }
        throw new AssertionError(name + " not reported");
    }
}
