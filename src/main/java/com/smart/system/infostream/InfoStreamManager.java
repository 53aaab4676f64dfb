package com.smart.system.infostream;

import android.app.Activity;
import android.content.Intent;

import com.smart.system.commonlib.AppSettings;
import com.smart.system.commonlib.ReviewUtils;
import com.smart.system.infostream.entity.FeedConfig;
import com.smart.system.infostream.ui.detail.DetailRecordListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The news feed SDK's state and entry points: the feed's config (from the server's channel list),
 * the flags the host sets, and the lists of read and collected news.
 */
public class InfoStreamManager {

    private static final InfoStreamManager INSTANCE = new InfoStreamManager();

    private final Map<String, Boolean> flags = new HashMap<>();
    private FeedConfig config = new FeedConfig();
    private static boolean personalizedRecommendation = true;

    public static InfoStreamManager getInstance() {
        return INSTANCE;
    }

    /** Whether the feed's requests ask for personalised recommendations. */
    public static void setPersonalizedRecommendation(boolean enabled) {
        personalizedRecommendation = enabled;
    }

    public static boolean isPersonalizedRecommendation() {
        return personalizedRecommendation;
    }

    /** An app market's review shows no ads. */
    public static boolean isAuditMode() {
        return ReviewUtils.isReviewMode();
    }

    public static boolean isAdFree() {
        return AppSettings.isAdFree();
    }

    /** Tells the feed that the host leaves it for another page (key: the flag's name). */
    public void setIsJumpOtherPage(String key, boolean value) {
        flags.put(key, value);
    }

    /** The same call as {@link #setIsJumpOtherPage}. */
    public void putBoolean(String key, boolean value) {
        setIsJumpOtherPage(key, value);
    }

    public FeedConfig getConfig() {
        return config;
    }

    void setConfig(FeedConfig config) {
        this.config = config;
    }

    /** Whether a detail page pins the player of its video to the top while the page scrolls. */
    public boolean isVideoDetailPlayerSticky() {
        return true;
    }

    /** Opens the list of the news read (the browse history). */
    public void openBrowseHistory(Activity activity, String from) {
        activity.startActivity(new Intent(activity, DetailRecordListActivity.class)
                .putExtra(DetailRecordListActivity.EXTRA_TYPE, DetailRecordListActivity.TYPE_HISTORY));
    }

    /** Opens the list of the news collected. */
    public void openMyCollection(Activity activity, String from) {
        activity.startActivity(new Intent(activity, DetailRecordListActivity.class)
                .putExtra(DetailRecordListActivity.EXTRA_TYPE, DetailRecordListActivity.TYPE_COLLECTION));
    }
}
