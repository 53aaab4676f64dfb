package helper;

import com.smart.system.infostream.entity.IBaseNews;

import videourl.VideoUrlInfo;

/** A video item's orientation and playing address. */
public class NewsVideoUtils {

    /** 1 landscape, 2 portrait; the fallback where the item names none. */
    public static int getVideoOrientation(IBaseNews news, int fallback) {
        Integer orientation = news.getVideoOrientation();
        return orientation != null ? orientation : fallback;
    }

    /** The address as played: the video's own, since no cache proxy runs in this build. */
    public static VideoUrlInfo parseVideoUrl(String vodUrl) {
        return new VideoUrlInfo(vodUrl, "originUrl");
    }
}
