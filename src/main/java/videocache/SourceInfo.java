/*
 * Description of a proxied source: url, length and mime are fixed at construction, while
 * redirectedUrl can be set later.
 */
package videocache;

import androidx.annotation.NonNull;

/**
 * Metadata for source from which proxy downloads data.
 * <p>
 * redirectedUrl 用于重定向
 */
public class SourceInfo {
    @NonNull
    public final String url;
    //文件长度
    public final long length;

    public final String mime;

    public String redirectedUrl;

    public SourceInfo(@NonNull String url, long length, String mime) {
        // The three-argument form leaves redirectedUrl null.
        this(url, length, mime, null);
    }

    public SourceInfo(@NonNull String url, long length, String mime, String redirectedUrl) {
        this.url = url;
        this.length = length;
        this.mime = mime;
        this.redirectedUrl = redirectedUrl;
    }

    public void setRedirectedUrl(String redirectedUrl) {
        this.redirectedUrl = redirectedUrl;
    }

    @Override
    public String toString() {
        // redirectedUrl is printed without quotes, unlike url and mime.
        return "SourceInfo{" +
                "url='" + url + '\'' +
                ", redirectedUrl=" + redirectedUrl +
                ", length=" + length +
                ", mime='" + mime + '\'' +
                '}';
    }
}
