package com.smart.system.infostream.entity;

import com.smart.system.infostream.ui.newscard.VideoUrlBean;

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

    /** A video's orientation: 1 landscape, 2 portrait; null where the server names none. */
    Integer getVideoOrientation();

    /** The account a video comes from, and its avatar's address. */
    String getAuthor();

    String getAuthorIconUrl();

    /** A video's addresses: the video's, and the one requested when it starts playing. */
    VideoUrlBean getRealVideoUrl();
}
