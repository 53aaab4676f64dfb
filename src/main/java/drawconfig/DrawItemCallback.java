package drawconfig;

import com.smart.system.infostream.entity.IBaseNews;

/** What a short-video page's item asks of its host. */
public interface DrawItemCallback {

    /** The related-videos button was tapped on the item's news. */
    void onRelatedClick(IBaseNews news);
}
