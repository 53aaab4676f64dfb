package config;

import android.graphics.Rect;

/**
 * How the feed's cards look: padding and image corner radius (dp) override the layouts' when set.
 */
public class NewsCardConfig {
    private Rect padding;
    private Integer cornerRadius;
    private float widthRatio = 1f;

    private static final NewsCardConfig DEFAULT = new NewsCardConfig();

    public static NewsCardConfig defaultParams() {
        return DEFAULT;
    }

    public static NewsCardConfig getDefault() {
        return defaultParams();
    }

    public Rect getPadding() {
        return padding;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public NewsCardConfig setCornerRadius(Integer cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public float getWidthRatio() {
        return widthRatio;
    }
}
