package barrage;

import android.content.Context;

import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.ui.ad.LaneView;

import drawwidget.BarrageAdParams;

/**
 * Stand-in for the presenter that loads barrage ads and runs them along a LaneView. The stand-in
 * ad SDK has no fill, so there is never an ad to run.
 */
public class BarrageAdPresenter {

    public BarrageAdPresenter(Context context, LaneView laneView, BarrageAdParams params) {
    }

    public void start(String callScene) {
    }

    public void stop() {
    }

    public void refresh() {
    }

    public void clear() {
    }

    public void addNews(IBaseNews news) {
    }

    public void setMargins(int left, int top, int right, int bottom) {
    }

    public void setLandscapeScreenMode(boolean landscapeScreenMode) {
    }

    public void setLaneNum(int laneNum) {
    }

    public void setLayoutStyle(int layoutStyle) {
    }
}
