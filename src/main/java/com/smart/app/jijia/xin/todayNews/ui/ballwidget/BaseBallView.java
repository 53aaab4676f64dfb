/*
 * Abstract base for the draggable floating ball views. Each view wraps one WidgetInfo and decides
 * whether the user can see it by combining window visibility, attachment, an active flag, a
 * requested or forced flag, and an overlay-hidden flag. Every setter and lifecycle callback that
 * changes one of these inputs calls refreshVisibility. That method passes the combined value to
 * the setUserVisible hook only when it changes, and subclasses override the hook to start or stop
 * their content. Subclasses also override setBtnCloseVisible and refreshContent, and they report
 * close-button taps through BallViewListener.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.app.jijia.xin.todayNews.widget.DraggableFrameLayout;

import widget.WidgetInfo;

public abstract class BaseBallView extends DraggableFrameLayout {
    /**
     * Adds the identity hash in hex to the class name, so log lines from two instances of the same
     * subclass can be told apart.
     */
    protected final String logTag = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());
    /**
     * Set through setOnBallViewListener and may stay null, so subclasses check it before calling
     * onCloseClick.
     */
    protected BaseBallView.BallViewListener listener;
    private final WidgetInfo ballBean;

    private int indexOfArray;
    private int cornerMode = 0;

    private int sizeLevel = 1;

    private boolean firstBall;
    private boolean mainBall;
    /**
     * Last combined value passed to setUserVisible. It starts false, so the hook first runs when
     * all conditions hold at once.
     */
    private boolean userVisible = false;
    private boolean visibleRequested = false;
    private boolean windowVisible = false;
    private boolean forceVisible = false;
    private boolean active = true;
    private boolean overlayHidden = false;
    private boolean attached = false;

    public BaseBallView(@NonNull Context context, WidgetInfo ballBean) {
        super(context);
        this.ballBean = ballBean;

        setClipChildren(false);
        setKeepRightEdge(true);
    }

    /**
     * 设置强制可见
     */
    public void setForceVisible(boolean forceVisible) {
        this.forceVisible = forceVisible;
        refreshVisibility();
    }

    /**
     * 请求球可见
     */
    public void setVisibleRequested(boolean request) {
        this.visibleRequested = request;
        refreshVisibility();
    }

    public void setOverlayHidden(boolean hidden) {
        this.overlayHidden = hidden;
        refreshVisibility();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        refreshVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
        refreshVisibility();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        windowVisible = (visibility == View.VISIBLE);
        refreshVisibility();
    }

    public void deactivate() {
        active = false;
        refreshVisibility();
    }

    public void activate() {
        active = true;
        refreshVisibility();
    }

    public void refreshVisibility() {
        // Every term must hold, and forceVisible only stands in for visibleRequested. For example,
        // an attached, active, force-visible ball whose window is visible still stays hidden while
        // overlayHidden is true.
        boolean userVisible = windowVisible && active && attached && (visibleRequested || forceVisible) && !overlayHidden;
        //只在可见状态发生改变时设置
        if (this.userVisible != userVisible) {
            this.userVisible = userVisible;
            this.setUserVisible(this.userVisible);
        }
    }

    public final WidgetInfo getBallBean() {
        return ballBean;
    }

    public int getIndexOfArray() {
        return indexOfArray;
    }

    public void refreshContent() {
    }

    public boolean isFirstBall() {
        return firstBall;
    }

    public boolean isMainBall() {
        return mainBall;
    }

    public final boolean isUserVisible() {
        return userVisible;
    }

    public void setBtnCloseVisible(boolean visible) {

    }

    public void setFirstBall(boolean firstBall) {
        this.firstBall = firstBall;
    }

    public void setIndexOfArray(int index) {
        this.indexOfArray = index;
    }

    public void setMainBall(boolean mainBall) {
        this.mainBall = mainBall;
    }

    public void setOnBallViewListener(BaseBallView.BallViewListener listener) {
        this.listener = listener;
    }

    /**
     * Hook that refreshVisibility calls only when the combined visibility flips; it does nothing
     * here.
     */
    public void setUserVisible(boolean visible) {

    }

    public interface BallViewListener {
        void onCloseClick();
    }

    @Override
    public String toString() {
        return super.toString() + " " + ballBean + ", mainBall:" + mainBall + ", firstBall:" + firstBall;
    }
}
