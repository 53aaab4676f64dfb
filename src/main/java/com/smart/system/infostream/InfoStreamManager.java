package com.smart.system.infostream;

import android.app.Activity;

/**
 * The feed SDK's entry: its settings and the screens it opens.
 */
public class InfoStreamManager {

    private static final InfoStreamManager INSTANCE = new InfoStreamManager();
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

    public void openMyCollection(Activity activity, String from) {
    }

    public void openBrowseHistory(Activity activity, String from) {
    }
}
