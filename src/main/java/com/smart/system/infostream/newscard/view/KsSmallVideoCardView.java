/*
 * Hosts a short-video fragment from a content provider chosen by the channel's layout type, using
 * this view as the fragment container. The fragment is added once, and only when the card has been
 * resumed, is attached to a window and the provider is ready. onCardCreate, onCardResume and
 * onAttachedToWindow each try to add it, and resume also schedules timed retries on the main
 * handler.
 */
package com.smart.system.infostream.newscard.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.MultiChannel;

import e4.AppLogger;

import f5.KsCommonContentProvider;
import f5.KsContentProvider;
import f5.KsSingleContentProvider;

import k4.ConfigParser;
import k4.MainThreadHolder;

import k6.IdGenerator;

import l5.NewsCardConfig;

public class KsSmallVideoCardView extends AbsNewsCardView {
    private boolean shown = false;
    private boolean fragmentAttached = false;
    @Nullable
    private KsContentProvider contentProvider;

    public KsSmallVideoCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull NewsCardConfig newsCardParams) {
        super(context, multiChannel, newsCardParams);
        // A generated id lets the transaction in ensureFragment use this view as its container.
        setId(IdGenerator.nextId());
        contentProvider = createContentProvider(multiChannel.getChannelBean());
    }

    /**
     * addFragmentWithRetry(5) tries now and on failure reschedules with 4, 3, 2, 1 and 0 at 2000
     * ms intervals: at most six attempts over about ten seconds, and the call with -1 returns at
     * once. Retries also stop once isDestroyed() is true.
     */
    private void addFragmentWithRetry(final int retryCount) {
        if (retryCount < 0) {
            return;
        }
        final boolean added = ensureFragment();
        AppLogger.log("KsSmallVideoCardView", "addFragmentIfNeed %s retryCount[%d]", added, retryCount);
        if (!added && !isDestroyed()) {
            MainThreadHolder.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addFragmentWithRetry(retryCount-1);
                }
            }, 2000);
        }
    }

    /**
     * 确保fragment动态添加到AttachedToWindow的页面
     */
    private boolean ensureFragment() {
        if (!shown) {
            AppLogger.debug("KsSmallVideoCardView", "createFragmentIfNeed show not called");
            //没有初始化过
            return false;
        }
        if (fragmentAttached) {
            AppLogger.debug("KsSmallVideoCardView", "createFragmentIfNeed mFragmentAttached");
            return false;
        }
        if (!isAttachedToWindow()) {
            AppLogger.debug("KsSmallVideoCardView", "createFragmentIfNeed view is not AttachedToWindow");
            return false;
        }
        // With a ready provider the method returns true even when the context is not a
        // FragmentActivity; then no fragment is added, but the retries stop.
        if (contentProvider != null && contentProvider.isReady()) {
            if (getContext() instanceof FragmentActivity) {
                ((FragmentActivity)getContext()).getSupportFragmentManager().beginTransaction()
                        .add(getId(), contentProvider.createFragment())
                        .commitAllowingStateLoss();
                fragmentAttached = true;
                AppLogger.debug("KsSmallVideoCardView", "createFragmentIfNeed commitAllowingStateLoss");
            }
            return true;
        } else {
            AppLogger.debug("KsSmallVideoCardView", "createFragmentIfNeed initContentPage 失败");
        }
        return false;
    }

    /**
     * The source config is parsed as a long with 0 as the default. Layout "common" gets a provider
     * bound to this view, "single" and "double" share the single provider, and any other layout
     * yields null, so no fragment is added and back is never intercepted.
     */
    private KsContentProvider createContentProvider(ChannelBean channelBean) {
        final long lSourceConfig = ConfigParser.parseLong(channelBean.getSourceConfig(), 0L);
        KsContentProvider provider = null;
        if ("common".equals(channelBean.getLayoutType())) {
            provider = new KsCommonContentProvider(this, channelBean.getChannelId(), channelBean.getPositionId(),
                    lSourceConfig, channelBean.getDisplayName());
        } else if ("single".equals(channelBean.getLayoutType())
                || "double".equals(channelBean.getLayoutType())) {
            provider = new KsSingleContentProvider(channelBean.getChannelId(), channelBean.getPositionId(),
                    lSourceConfig, channelBean.getDisplayName());
        }
        return provider;
    }

    @Override
    public boolean onBackPressed(boolean backSelf) {
        // When the provider reports that it handles back, the press is consumed here and never
        // reaches the default handling.
        final boolean isLandScapePlay = contentProvider != null && contentProvider.handlesBackPress();
        if (isLandScapePlay) {
            return true;
        }
        return super.onBackPressed(backSelf);
    }

    @Override
    protected void onCardCreate() {
        super.onCardCreate();

        // Only has effect if the card was resumed before create, because shown is set in
        // onCardResume.
        ensureFragment();
    }

    @Override
    protected void onCardResume() {
        super.onCardResume();
        shown = true;
        addFragmentWithRetry(5);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Covers a card that was resumed before it was attached: ensureFragment failed the window
        // check then, and this attempt can succeed without waiting for a retry.
        ensureFragment();
    }
}
