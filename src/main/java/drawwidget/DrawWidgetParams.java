package drawwidget;

import com.smart.system.infostream.DrawWidgetController;
import com.smart.system.infostream.entity.IBaseNews;

import java.util.List;

/**
 * What the short-video page gets from the feed (kept in CommonManager, its key in the intent):
 * the channel, its video items, the tapped one's position among them, and the controller that
 * loads the channel's next pages (from the one after those the feed has), and the feed's ad
 * position for the page's ads. The page has a top bar.
 */
public class DrawWidgetParams extends BarrageAdParams {
    private final String channelId;
    private final int channelType;
    private final List<IBaseNews> newsList;
    private final int position;
    private final DrawWidgetController controller;

    public DrawWidgetParams(String channelId, int channelType, List<IBaseNews> newsList, int position, int nextPage, String adPosId) {
        this.from = "feed";
        this.adPosId = adPosId;
        this.topBar = true;
        this.controller = new DrawWidgetController(channelId, nextPage);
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

    public DrawWidgetController getController() {
        return controller;
    }
}
