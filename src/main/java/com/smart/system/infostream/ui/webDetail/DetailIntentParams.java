/*
 * Carries the nine values a detail page is opened with, as immutable fields. toIntent writes them
 * as extras and the Intent constructor reads them back under the same keys, so the two must change
 * together.
 */
package com.smart.system.infostream.ui.webDetail;

import android.content.Context;
import android.content.Intent;

/**
 * What the web detail page is opened with: the article and where it was opened from, as intent
 * extras.
 */
public class DetailIntentParams {

    private final String url;
    private final String title;
    private final String newsId;
    private final String posId;
    private final String channelId;
    private final int channelType;
    private final String source;
    private final String category;
    private final String fromPage;

    /**
     * Values are stored as given, with no null checks, so any of them may be null.
     */
    public DetailIntentParams(String url, String title, String newsId, String posId, String channelId,
                              int channelType, String source, String category, String fromPage) {
        this.url = url;
        this.title = title;
        this.newsId = newsId;
        this.posId = posId;
        this.channelId = channelId;
        this.channelType = channelType;
        this.source = source;
        this.category = category;
        this.fromPage = fromPage;
    }

    public DetailIntentParams(Intent intent) {
        // Absent extras come back as null strings and a channelType of 0.
        this(intent.getStringExtra("url"), intent.getStringExtra("title"), intent.getStringExtra("newsId"),
                intent.getStringExtra("posId"), intent.getStringExtra("channelId"),
                intent.getIntExtra("channelType", 0), intent.getStringExtra("source"),
                intent.getStringExtra("category"), intent.getStringExtra("fromPage"));
    }

    /** The intent that opens SmartInfoDetailActivity with these params. */
    public Intent toIntent(Context context) {
        // The target is named by a class-name string within the caller's package, so moving or
        // renaming that activity is not caught at compile time.
        return new Intent().setClassName(context, "com.smart.system.infostream.ui.webDetail.SmartInfoDetailActivity")
                .putExtra("url", url).putExtra("title", title).putExtra("newsId", newsId)
                .putExtra("posId", posId).putExtra("channelId", channelId).putExtra("channelType", channelType)
                .putExtra("source", source).putExtra("category", category).putExtra("fromPage", fromPage);
    }

    public String getUrl() { return url; }

    public String getTitle() { return title; }

    public String getNewsId() { return newsId; }

    public String getPosId() { return posId; }

    public String getChannelId() { return channelId; }

    public int getChannelType() { return channelType; }

    public String getSource() { return source; }

    public String getCategory() { return category; }

    public String getFromPage() { return fromPage; }
}
