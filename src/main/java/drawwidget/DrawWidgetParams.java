package drawwidget;

import com.smart.system.infostream.entity.IBaseNews;

import java.util.List;

/**
 * What the short-video page gets from the feed (kept in CommonManager, its key in the intent):
 * the channel, its video items and the tapped one's position among them.
 */
public class DrawWidgetParams {
    private final String channelId;
    private final int channelType;
    private final List<IBaseNews> newsList;
    private final int position;

    public DrawWidgetParams(String channelId, int channelType, List<IBaseNews> newsList, int position) {
        this.channelId = channelId;
        this.channelType = channelType;
        this.newsList = newsList;
        this.position = position;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public List<IBaseNews> getNewsList() {
        return newsList;
    }

    public int getPosition() {
        return position;
    }
}
