package videourl;

/** A video address as the player takes it: the address played and its kind. */
public class VideoUrlInfo {
    private final String playUrl;
    private final String urlType;

    public VideoUrlInfo(String playUrl, String urlType) {
        this.playUrl = playUrl;
        this.urlType = urlType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    /** "proxyUrl" for an address of the local cache proxy, "originUrl" for the video's own. */
    public String getUrlType() {
        return urlType;
    }
}
