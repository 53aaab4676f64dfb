/*
 * Shows a news video inline in a SmartVideoView, and the card is its own PlayerEventListener.
 * Player callbacks for start, stop, state change, seek, buffering and touch feed
 * VideoPlayController, VideoPlayLogger, StatsReporter, the host's progress listener and
 * NewsLogPresenter. canPlayDirectly decides the behaviour: with a video URL and either global
 * direct play or channel autoplay, touches and focus start inline playback; otherwise touches
 * become ordinary card clicks. bind sets up full screen per play mode, muting, the cover and the
 * ad logo; pause, recycle and focus loss stop the player.
 */
package cardview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.AppHolder;
import com.smart.system.commonlib.data.EventParams;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.VideoPlayProgressListener;
import com.smart.system.infostream.databinding.SmartInfoNewsVideoBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.ClickableTipsUtils;
import com.smart.system.infostream.newscard.FocusCallback;
import com.smart.system.infostream.newscard.FullscreenTipsUtils;
import com.smart.system.infostream.newscard.presenter.NewsLogPresenter;
import com.smart.system.videoplayer.PlayerEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartVideoView;
import com.smart.system.videoplayer.VideoSource;
import cardhelper.VideoPlayController;
import cardhelper.VideoPlayLogger;
import cardutil.CardClickListener;
import cardutil.NewsCardConfig;
import cardutil.VisibilityUtils;
import image.ImageLoader;
import immersive.ImmersiveVideoHelper;
import logger.AppLogger;
import playlog.PlayLogBuilder;
import stats.ActionStats;
import stats.StatsReporter;

import java.util.Locale;
import java.util.Map;

/**
 * 视频播放
 */
public class VideoNewsCard extends ImageNewsCardHolder implements PlayerEventListener {

    private SmartInfoNewsVideoBinding binding;

    private VideoPlayController playController;
    private VideoPlayLogger playLogger;

    /**
     * Captured once; used as this card's key in ClickableTipsUtils.handleTips.
     */
    private final int hashId;
    //界面样式用的变量
    private final int paddingHorizontal;
    private final int paddingVertical;

    public VideoNewsCard(Context context, @NonNull SmartInfoNewsVideoBinding binding, MultiChannel channel, NewsCardConfig config) {
        super(context, binding.getRoot(), channel, config);
        this.binding = binding;

        hashId = hashCode();
        paddingHorizontal = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        paddingVertical = context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingTopOrBottom);

        // Both helpers keep a reference to this card and are used by the player callbacks below.
        playController = new VideoPlayController(this, channel, config);
        playLogger = new VideoPlayLogger(this, channel, config);

        // Gives the blur layer a solid colour that shows until a cover is loaded.
        binding.videoPlayer.getThumbImageViewBlur().setBackgroundColor(context.getResources().getColor(R.color.smart_info_card_item_image_def_color));

        if (config != null) {
            Rect paddingUnit = config.getPadding();
            if (paddingUnit != null) {
                binding.getRoot().setPadding(paddingUnit.left, paddingUnit.top, paddingUnit.right, paddingUnit.bottom);
            }
        }
    }

    /**
     * False when no item is bound or the URL is empty. For example, URL present, global direct
     * play off and channel autoplay on gives true. bind computes the same condition locally.
     */
    private boolean canPlayDirectly() {
        IBaseNews newsItem = getNews();
        return newsItem != null && !TextUtils.isEmpty(newsItem.getVideoUrl()) && (InfoStreamManager.isVideoDirectPlay() || multiChannel.isVideoAutoPlay());
    }

    /**
     * Forwards only when the host has registered a listener; otherwise the progress is dropped.
     */
    private void reportPlayProgress(String newsKey, long playPos, long playDuration) {
        VideoPlayProgressListener listener = InfoStreamManager.getInstance().getPlayProgressListener();
        if (listener != null) {
            listener.onPlayProgress(newsKey, playPos, playDuration);
        }
    }

    @Override
    public void pause() {
        super.pause();
        SmartAbsVideoView.stopPlay(binding.videoPlayer);
    }

    /**
     * Stops playback so a reused holder does not keep playing the previous video, then clears both
     * cover images.
     */
    @Override
    public void recycle() {
        super.recycle();
        SmartAbsVideoView.stopPlay(binding.videoPlayer);
        binding.videoPlayer.getThumbImageView().setImageDrawable(null);
        binding.videoPlayer.getThumbImageViewBlur().setImageDrawable(null);
        ImageLoader.clear(getContext(), binding.videoPlayer.getThumbImageView());
    }

    @Override
    public void bind(IBaseNews newsItem, int position) {
        super.bind(newsItem, position);


        String videoUrl = newsItem.getVideoUrl();
        boolean isAd = newsItem.isAd();
        boolean hasVideoUrl = !TextUtils.isEmpty(videoUrl);
        //是否能直接播放
        boolean canPlayDirectly = hasVideoUrl && (InfoStreamManager.isVideoDirectPlay() || multiChannel.isVideoAutoPlay());
        //是否能全屏
        boolean canFullscreen = (VideoPlaySettings.getInstance().getPlayMode() != 0) && canPlayDirectly && !isAd;

        // Items with a click URL are started muted at the VideoSource below.
        boolean supportClickLink = !isAd && !TextUtils.isEmpty(newsItem.getClickUrl());

        // With global direct play on and a playable video, the row gets no click listener so taps
        // go to the player. Otherwise CardClickListener handles them; for example, direct play on
        // but an empty URL still sets the listener.
        View.OnClickListener onClickListener = (InfoStreamManager.isVideoDirectPlay() && canPlayDirectly) ? null : new CardClickListener(this);
        itemView.setOnClickListener(onClickListener);

        if (InfoStreamManager.isVideoDirectPlay()) {
            binding.tvTitle.setOnClickListener(null);
        }

        //开启全屏播放逻辑
        binding.videoPlayer.setSupportFullscreen(canFullscreen);
        // Only in play mode 2 is the full-screen button routed to onClick, which reports the
        // FullscreenBtn click.
        if (VideoPlaySettings.getInstance().getPlayMode() == 2) {
            binding.videoPlayer.getFullscreenButton().setOnClickListener(this);
        }

        VideoSource videoSource = new VideoSource(videoUrl, newsItem.getTitle(), false, newsItem.getvDuration())
                .setMuted(supportClickLink);

        binding.videoPlayer.setUp(videoSource);
        binding.videoPlayer.setTag(newsItem);
        binding.videoPlayer.setOnSmartVideoEventListener(this);

        String coverUrl = newsItem.getVThumbUrl();
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadWithBlur(getContext(), coverUrl, binding.videoPlayer.getThumbImageView(),
                    binding.videoPlayer.getThumbImageViewBlur(), new float[]{0f, 0.99f}, 1);
        }
        //如果是广告
        if (isAd) {
            binding.adLogo.setVisibility(View.VISIBLE);
            sourceView.setVisibility(View.GONE);
        } else {
            binding.adLogo.setVisibility(View.GONE);
            sourceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * When the video cannot play directly, a tap on the start button or thumb is reported as an
     * imageView click, any other tap performs the card click, and the method returns true.
     * Otherwise it reports the play click and may queue the item for immersive viewing, update
     * tips and show the full-screen guide. Every path that does not return early, including
     * onClickStart true, logs the click and returns false.
     */
    @Override
    public boolean onTouch(Object sender, View targetView, boolean onClickStart) {
        IBaseNews newsItem = getNews();
        if (!onClickStart) {
            boolean canPlayDirectly = canPlayDirectly();
            if (AppLogger.enabled) {
                AppLogger.logFormat(tag, "onClickStart canPlayDirectly[%s]", canPlayDirectly);
            }
            if (!canPlayDirectly) {
                if (AppLogger.enabled) {
                    AppLogger.logFormat(tag, "onClickStart title:%s, view:%s", newsItem.getTitle(), targetView);
                }
                if (targetView != null && (targetView.getId() == R.id.start || targetView.getId() == R.id.thumb)) {
                    trackClick("imageView");
                } else {
                    itemView.performClick();
                }

                return true;
            }
            StatsReporter.reportVideoPlayClick(multiChannel, newsItem.getCpChannelId(), newsItem.getCpId());
            if (InfoStreamManager.getSettings().isImmersiveVideoEnabled() && !newsItem.isAd()) {
                ImmersiveVideoHelper.addNews(newsItem);
            }

            ClickableTipsUtils.getInstance().handleTips(hashId, false);
            // The guide's tap enters full screen and records that the tip was used.
            if (VideoPlaySettings.getInstance().getPlayMode() == 2 && FullscreenTipsUtils.getInstance().allowShowInDetailPage()) {
                binding.videoPlayer.showFullscreenGuide(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.videoPlayer.enterFullscreen();
                        FullscreenTipsUtils.getInstance().updateRecords(false, true);
                    }
                });
            }

            reportPlayClick(getNews(), true);
        }
        NewsLogPresenter.logClick(newsItem, PlayLogBuilder.create(AppHolder.get()));
        return false;
    }

    /**
     * Only fires for the full-screen button when bind attached the listener in play mode 2.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (binding.videoPlayer.getFullscreenButton() == view) {
            AppLogger.log(tag, "onClick 点击 [全屏]");
            reportClick(new EventParams().put("click_area", "FullscreenBtn"));
            reportPlayClick(getNews(), true);
        }
    }

    @Override
    public void onError(Object sender, int errorCode, long pos, long duration) {
    }

    /**
     * Reported once per buffering start, only in play mode 2 and when a channel is set.
     */
    @Override
    public void onBuffering(Object sender, boolean startBuffering) {
        if (startBuffering && multiChannel != null && VideoPlaySettings.getInstance().getPlayMode() == 2) {
            ActionStats.report(2, multiChannel.getPositionId(), multiChannel.getId());
        }
    }

    @Override
    public void onStarted(Object sender) {
        AppLogger.logFormat(tag, "onVideoPlayerRealStart %s, pos[%d]", getNews().getTitle(), position);
        playController.onPlayStart(getNews(), this.position);
    }

    @Override
    public void onStopped(Object sender) {
        AppLogger.log(tag, "onVideoPlayerPaused");
        IBaseNews newsItem = getNews();
        playController.onPlayStop(true, false, null);

        playLogger.logPlayEnd(getNews(), 1);

        String itemType = newsItem.isAd() ? "1" : "2";
        StatsReporter.reportVideoPause(multiChannel, newsItem.getCpKey(), itemType);
    }



    @Override
    public void onCustomEvent(Object o, String inWhat, Map<String, Object> custom) {

    }

    @Override
    public void onVisibilityChanged(Object sender, boolean visible) {

    }

    @Override
    public void onProgressChanged(Object sender, int progress) {

    }

    @Override
    public boolean shouldIntercept(Object sender) {
        AppLogger.logFormat(tag, "onClickRelation Position[%d]", position);
        reportClick(new EventParams().put("click_area", "relation"));
        return false;
    }

    /**
     * On each state change the controller is stopped and the logger record reset. Then duration,
     * progress and a play log are reported, the percent being derived from the duration and the
     * furthest position played.
     */
    @Override
    public void onStateChanged(Object sender, int state, boolean forFull, long pos, long duration, long realPlayDuration, long maxPlayedPosition) {
        IBaseNews newsItem = getNews();
        playController.onPlayStop(true, false, null);

        playLogger.resetRecord();

        String itemType = newsItem.isAd() ? "1" : "2";
        StatsReporter.reportVideoPlayDuration(multiChannel, newsItem.getCpId(), newsItem.getCpKey(), forFull, pos, itemType);
        // The progress is keyed by the news, so a reloaded copy of the same news gives the same key.
        reportPlayProgress(newsItem.getCpKey(), pos, binding.videoPlayer.getRealPlayDuration());
        AppLogger.logFormat(tag, "onVideoPlayerReset title:%s, 播放位置:%d, 总时长:%d, 实际播放时长:%d, 最大播放位置:%d", newsItem.getTitle(),
                pos, duration, realPlayDuration, maxPlayedPosition);

        NewsLogPresenter.logPlay(newsItem, PlayLogBuilder.create(AppHolder.get())
                .setPercent(VisibilityUtils.calcPercent(duration, maxPlayedPosition))
                .setRealPlayDuration(realPlayDuration)
                .setPosition(pos).setType("VideoPlayLog").setFlag("1"));
    }

    /**
     * Handled as a completion: the play end is logged with type 2, duration and completion are
     * reported, and the play log uses percent 100 and flag "0".
     */
    @Override
    public void onSeekChanged(Object senders, boolean forFull, long fromPos, long tarPos) {
        AppLogger.log(tag, String.format(Locale.getDefault(), "onVideoPlayerAutoComplete fullscreen:%s, duration:%d", forFull, fromPos));
        playController.onPlayStop(true, false, null);
        playLogger.logPlayEnd(getNews(), 2);
        IBaseNews newsItem = getNews();
        String itemType = newsItem.isAd() ? "1" : "2";
        StatsReporter.reportVideoPlayDuration(multiChannel, newsItem.getCpId(), newsItem.getCpKey(), forFull, fromPos, itemType);
        StatsReporter.reportVideoComplete(multiChannel, newsItem.getCpKey(), itemType);
        reportPlayProgress(newsItem.getCpKey(), fromPos, binding.videoPlayer.getRealPlayDuration());

        NewsLogPresenter.logPlay(newsItem, PlayLogBuilder.create(AppHolder.get())
                .setPosition(fromPos)
                .setPercent(100)
                .setRealPlayDuration(tarPos).setType("VideoPlayLog").setFlag("0"));
    }

    @Override
    public boolean isHandled(Object sender) {
        return false;
    }

    /**
     * True whenever the video can play directly, whatever the player state; otherwise the base
     * decides.
     */
    @Override
    public boolean canHandleBack() {
        if (canPlayDirectly()) {
            return true;
        }
        return super.canHandleBack();
    }

    /**
     * Besides the base check, true only when this card's player is the current global player and
     * its state is not 6. For example, another card's player being current gives false.
     */
    @Override
    public boolean isVideoActive() {
        if (super.isVideoActive()) {
            return true;
        }

        SmartAbsVideoView smartVideoView = SmartAbsVideoView.getCurrentSmartAbsVideoView();
        if (smartVideoView == null) {
            return false;
        }

        if (binding.videoPlayer != smartVideoView || smartVideoView.getState() == 6) {
            return false;
        }
        return true;
    }

    /**
     * The player always stops; the controller is stopped only when focus is lost completely.
     */
    @Override
    public void onFocusDenied(boolean allLost) {
        super.onFocusDenied(allLost);

        AppLogger.logFormat(tag, "handleFocusDenied completely[%s]", allLost);
        SmartAbsVideoView.stopPlay(binding.videoPlayer);
        if (!allLost) {
            return;
        }

        playController.onPlayStop(false, false, null);
    }

    /**
     * The record is reset before startPlay so logging starts fresh for this play, and returning
     * true claims the focus; otherwise the base handles it.
     */
    @Override
    public boolean onFocusGranted(FocusCallback<Void> ignore) {
        boolean directPlay = canPlayDirectly();
        AppLogger.logFormat(tag, "==handleFocusGranted== mSmartVideoView.getState(): %s, mDirectPlay[%s], isSupportReadText[%s]",
                binding.videoPlayer.getState(), directPlay, getReadTextHelper().isSupportReadText());

        if (directPlay) {
            playLogger.resetRecord();
            binding.videoPlayer.startPlay();
            return true;
        }

        return super.onFocusGranted(ignore);
    }

    /**
     * Gives other helpers access to the bottom ad container and the player view.
     */
    public FrameLayout getBottomAdContainer() {
        return binding.bottomAdCntr;
    }

    public SmartVideoView getVideoPlayer() {
        return binding.videoPlayer;
    }
}
