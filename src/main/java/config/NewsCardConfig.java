package config;

/**
 * How news cards are drawn.
 */
public class NewsCardConfig {
    private static final NewsCardConfig DEFAULT = new NewsCardConfig();

    public static NewsCardConfig defaultParams() {
        return DEFAULT;
    }

    public static NewsCardConfig getDefault() {
        return defaultParams();
    }
}
