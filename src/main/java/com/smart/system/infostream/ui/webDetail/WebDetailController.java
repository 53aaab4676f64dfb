/*
 * Drives one detail page's read-aloud through the shared text-to-speech manager. start hooks up
 * the voice button and registers for speaking changes. onClick either stops speech, or runs the
 * config script in the web view and speaks the text it returns. The manager's callbacks keep the
 * button's selected state in step. pageUrl remembers the page being read, so navigating elsewhere
 * stops speech.
 */
package com.smart.system.infostream.ui.webDetail;

import android.text.TextUtils;
import android.view.View;

import com.smart.system.commonlib.GsonUtils;
import com.smart.system.commonlib.module.tts.TextToSpeechControlManager;
import com.smart.system.infostream.InfoStreamSettings;
import com.smart.system.webview.view.AdWebView;

import logging.AppLogger;

/**
 * The web detail page's voice button: it reads the page's article aloud, taken from the page by
 * the page config's script, and stops the reading. A reading ends when the page changes.
 */
public class WebDetailController implements View.OnClickListener, TextToSpeechControlManager.OnSpeakingChangedListener {

    private static final String TAG = "WebDetailController";
    private final AdWebView webView;
    private final View btnVoice;
    private String pageUrl;

    private static class PageContent {
        String content;
    }

    public WebDetailController(AdWebView webView, View btnVoice, String url) {
        this.webView = webView;
        this.btnVoice = btnVoice;
        this.pageUrl = url;
    }

    public void start() {
        btnVoice.setOnClickListener(this);
        TextToSpeechControlManager.getInstance().setOnSpeakingChangedListener(this);
    }

    /** The page at url has (partly) loaded; another page than the one read stops the reading. */
    public void onPageUpdated(String src, String url) {
        AppLogger.log(TAG, "onPageUpdated " + src + " " + url);
        // An empty url, or a repeat report for the same page, leaves the reading going.
        if (!TextUtils.isEmpty(url) && !url.equals(pageUrl)) {
            pageUrl = url;
            TextToSpeechControlManager.getInstance().stop();
        }
    }

    @Override
    public void onClick(View v) {
        final TextToSpeechControlManager manager = TextToSpeechControlManager.getInstance();
        if (manager.isSpeaking()) {
            manager.stop();
            return;
        }
        // Wrapping as "(" + source + ")()" calls the configured function source at once:
        // function(){return {content:'hi'}} becomes (function(){return {content:'hi'}})().
        String js = "(" + InfoStreamSettings.getInstance().getPageConfig().getWebParseJsFunction() + ")()";
        webView.evaluateJavascript(js, value -> {
            // evaluateJavascript hands back the result serialized as JSON; nothing is spoken when
            // it parses to null or its content is empty.
            PageContent page = GsonUtils.fromJson(value, PageContent.class);
            if (page != null && !TextUtils.isEmpty(page.content)) {
                manager.speak(page.content);
            }
        });
    }

    @Override
    public void onSpeakingChanged(boolean speaking) {
        btnVoice.setSelected(speaking);
    }

    public void pause() {
    }

    public void resume() {
        // Registers again and resyncs the button, since speech may have started or stopped while
        // the page was paused.
        TextToSpeechControlManager.getInstance().setOnSpeakingChangedListener(this);
        btnVoice.setSelected(TextToSpeechControlManager.getInstance().isSpeaking());
    }

    public void destroy() {
        TextToSpeechControlManager.getInstance().stop();
        TextToSpeechControlManager.getInstance().setOnSpeakingChangedListener(null);
    }
}
