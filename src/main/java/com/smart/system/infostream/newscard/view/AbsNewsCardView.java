/*
 * Base view for one channel card in the info stream, whose subclasses build their content lazily
 * and react to lifecycle hooks. Callers drive create(), resume(), pause() and destroy(), and the
 * public methods forward to the protected onCard hooks only when the matching flag actually
 * changes, so repeated calls do nothing. Each hook logs and reports an info_newscard_lifecycle
 * event with the channel's start source and name; pause and resume are also forwarded to the
 * shared LifecycleViewManager. Subclasses read the MultiChannel and NewsCardConfig kept from
 * construction.
 */
package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.infostream.entity.MultiChannel;

import e4.AppLogger;

import java.util.Locale;

import l5.NewsCardConfig;
import l5.VisibilityUtils;

import s2.EventTracker;

import z5.LifecycleViewManager;

public abstract class AbsNewsCardView extends RelativeLayout {
    /**
     * Built once per instance from the runtime subclass name, the hex hash code and the channel
     * name, so log lines from several cards of the same class can be told apart.
     */
    protected final String tag;
    private final String positionId;
    private boolean destroyed = false;
    private boolean resumed = false;
    private boolean created = false;
    /**
     * Created with a null argument and never replaced; the pause and resume hooks forward to it,
     * and getLifecycleViewManager hands the same instance to callers.
     */
    private LifecycleViewManager lifecycleManager = new LifecycleViewManager(null);

    protected final NewsCardConfig newsCardParams;
    protected final MultiChannel multiChannel;

    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull NewsCardConfig newsCardParams) {
        super(context);
        tag = String.format(Locale.getDefault(), "%s-%s【%s】", getClass().getSimpleName(), Integer.toHexString(hashCode()), multiChannel.getChannelName());

        positionId = multiChannel.getPositionId();
        this.newsCardParams = newsCardParams;
        this.multiChannel = multiChannel;
    }

    /**
     * Runs onCardCreate at most once per instance, because created is never reset.
     */
    public final void create() {
        if (!created) {
            created = true;
            onCardCreate();
        }
    }

    /**
     * Empty default; the call has no effect unless a subclass overrides it.
     */
    public void setSupportReadTxt(boolean supportReadTxt) {
    }
    public void setAutoReadTextEnable(boolean enable) {

    }
    public void setDarkMode(boolean isDarkMode) {

    }
    /**
     * Marks the card destroyed and reports the event. Deferred work can check isDestroyed() to
     * stop, as the fragment retries in KsSmallVideoCardView do.
     */
    public void destroy() {
        AppLogger.debug(tag, "==destroy==");
        destroyed = true;
        EventTracker.onEvent(AppContext.getContext(), "info_newscard_lifecycle",
                DataMap.create()
                        .put("lifecycle", "destroy")
                        .put("startSource", multiChannel.getStartSource())
                        .put("channelName", multiChannel.getChannelName()));
    }

    protected void onCardCreate() {
        AppLogger.debug(tag, "onCreate");
        EventTracker.onEvent(AppContext.getContext(), "info_newscard_lifecycle",
                DataMap.create()
                        .put("lifecycle", "create")
                        .put("startSource", multiChannel.getStartSource())
                        .put("channelName", multiChannel.getChannelName()));
    }

    protected void onCardPause() {
        AppLogger.log(tag, "==onPauseV2==, parent[%s], visibility[%s]", getParent(), VisibilityUtils.describe(getVisibility()));
        lifecycleManager.onPause();
        EventTracker.onEvent(AppContext.getContext(), "info_newscard_lifecycle",
                DataMap.create()
                        .put("lifecycle", "pause")
                        .put("startSource", multiChannel.getStartSource())
                        .put("channelName", multiChannel.getChannelName()));
    }

    protected void onCardResume() {
        AppLogger.log(tag, "==onResumeV2==, parent[%s], visibility[%s]", getParent(), VisibilityUtils.describe(getVisibility()));
        lifecycleManager.onResume();
        EventTracker.onEvent(AppContext.getContext(), "info_newscard_lifecycle",
                DataMap.create()
                        .put("lifecycle", "resume")
                        .put("startSource", multiChannel.getStartSource())
                        .put("channelName", multiChannel.getChannelName()));
    }

    /**
     * Fires onCardPause only when the card is currently resumed, so a pause before any resume, or
     * a second pause in a row, does nothing.
     */
    public final void pause() {
        if (resumed) {
            resumed = false;
            onCardPause();
        }
    }

    /**
     * Fires onCardResume only when the card is not already resumed, so the sequence resume,
     * resume, pause runs one resume hook and one pause hook.
     */
    public final void resume() {
        if (!resumed) {
            resumed = true;
            onCardResume();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.debug(tag, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppLogger.debug(tag, "onDetachedFromWindow");
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        AppLogger.log(tag, "onWindowVisibilityChanged visibility[%s]", VisibilityUtils.describe(visibility));
    }

    /**
     * False means the card did not consume the back press; subclasses return true when their
     * content handled it.
     */
    public boolean onBackPressed(boolean backSelf) {
        return false;
    }

    @Override
    public String toString() {
        return "AbsNewsCardView{" +
                "mMultiChannel=" + multiChannel +
                "} " + super.toString();
    }

    public final boolean isResumed() {
        return resumed;
    }

    @NonNull
    public LifecycleViewManager getLifecycleViewManager() {
        return lifecycleManager;
    }

    @NonNull
    public MultiChannel getMultiChannel() {
        return multiChannel;
    }

    public NewsCardConfig getNewsCardParams() {
        return newsCardParams;
    }

    @NonNull
    public final String getPositionId() {
        return positionId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public final boolean isCardResumed() {
        return resumed;
    }
}
