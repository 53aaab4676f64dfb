package presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.commonlib.ReviewUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.videoplayer.videoplayer.controller.ControlWrapper;

import java.util.List;

import display.DisplayUtils;
import display.ScreenUtils;
import drawwidget.BarrageAdParams;
import logging.AppLogger;
import playerutils.PlayStateUtils;

/**
 * What a short-video page's item does besides showing its news: pauses and resumes the player it
 * holds, keeps its progress coming while it plays, and while the video is paused shows the draw ad (the ad SDK's, for the page's ad position)
 * in the item's ad card.
 */
public class DrawVideoControllerPresenter {
    private final Context context;
    private final DrawVideoItemControllerView view;
    private final Handler handler;
    private final BarrageAdParams config;
    private IBaseNews news;

    public DrawVideoControllerPresenter(Context context, DrawVideoItemControllerView view, Handler handler, BarrageAdParams config) {
        this.context = context;
        this.view = view;
        this.handler = handler;
        this.config = config;
    }

    public void bindNews(IBaseNews news) {
        this.news = news;
    }

    /** Clears what the last news left: its ad. */
    public void reset(String scene) {
        AppLogger.logFormat(view.getLogTag(), "presenter reset[%s]", scene);
        releaseAd();
    }

    public void pause(String scene) {
        AppLogger.logFormat(view.getLogTag(), "presenter pause[%s]", scene);
        ControlWrapper controlWrapper = view.getControlWrapper();
        if (controlWrapper != null) {
            controlWrapper.pause();
        }
    }

    /** Resumes a paused video (after a replay too, where nothing is paused). */
    public void resume(String scene, boolean replay) {
        AppLogger.logFormat(view.getLogTag(), "presenter resume[%s] replay[%s]", scene, replay);
        ControlWrapper controlWrapper = view.getControlWrapper();
        if (controlWrapper != null) {
            controlWrapper.resume();
        }
    }

    public void onExitStart() {
        releaseAd();
    }

    public void release() {
        releaseAd();
        handler.removeCallbacksAndMessages(null);
    }

    public void onPlayerStateChanged(int playerState) {
        AppLogger.logFormat(view.getLogTag(), "presenter playerState[%s]", PlayStateUtils.playerStateName(playerState));
    }

    /** Playing, the item's seek bar and times follow the video. */
    public void onPlayStateChanged(int playState) {
        AppLogger.logFormat(view.getLogTag(), "presenter playState[%s]", PlayStateUtils.playStateName(playState));
        ControlWrapper controlWrapper = view.getControlWrapper();
        if (controlWrapper != null && playState == 3) {
            controlWrapper.startProgress();
        }
    }

    /** Paused, the draw ad is asked for; playing again, it goes. */
    public void onPlayingChanged(boolean paused, String scene) {
        if (paused) {
            loadAd();
        } else {
            releaseAd();
        }
    }

    private void loadAd() {
        if (InfoStreamManager.isAdFree() || ReviewUtils.isReviewMode()) {
            AppLogger.log(view.getLogTag(), "loadAd 审核模式or免广告");
            return;
        }
        int width = ScreenUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 24);
        AdPosition position = new AdPosition.Builder()
                .setWidth(Math.round(width / context.getResources().getDisplayMetrics().density))
                .build();
        String tag = "drawAd_" + (news != null ? news.getCpSrc() : null) + "_" + config.getSceneId();
        FeedAdWrapper.loadAdWithPosition(context, tag, config.getAdPosId(), position, new FeedAdWrapper.AdLoadListener() {
            @Override
            public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
                CardView card = view.getAdViewContainer();
                ViewUtils.removeAllViews(card);
                // No fill leaves the card hidden.
                if (!adViews.isEmpty()) {
                    card.addView(adViews.get(0));
                }
                card.setVisibility(adViews.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void releaseAd() {
        CardView card = view.getAdViewContainer();
        ViewUtils.removeAllViews(card);
        card.setVisibility(View.GONE);
    }
}
