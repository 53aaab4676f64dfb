package com.smart.system.infostream.entity;

import java.util.List;

/**
 * An item of the news feed, as the cards show it.
 */
public interface IBaseNews {

    String getId();

    String getTitle();

    /** The source shown under the title. */
    String getSource();

    /** The card style that shows the item (InfoStreamAdapter.STYLES). */
    String getStyle();

    List<String> getImageUrls();

    /** The page a tap opens (the article, or the ad's landing page). */
    String getClickUrl();

    /** The video's address; empty for an article. */
    String getVideoUrl();

    /** The video's length in seconds. */
    long getvDuration();

    String getVThumbUrl();

    CharSequence getSummaryCharSequence();

    boolean isAd();

    /** The content provider the item comes from. */
    String getCpSrc();
}
