/*
 * Keeps one child view per WidgetInfo: setBalls rebuilds them all, hidden and anchored bottom-end,
 * then selectBall shows only the ball equal to the selection, unless its id is in closedIds. Each
 * view's click and long-click go to the one OnBallClickListener, and a long press also shows the
 * ball's close button and completes a visible guide. closedIds is never cleared, so a closed ball
 * stays hidden for this container's life, even after setBalls replaces the list. onPause and
 * onResume pass deactivate and activate on to every ball view.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.xin.todayNews.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import widget.WidgetInfo;

/**
 * Holds a view for each ball and shows the selected one at the bottom right, unless the user has
 * closed it. A long press shows the ball's close button; the long-press guide sits above the ball
 * until the user long-presses a ball or taps the guide.
 */
public class BallsViewContainer extends FrameLayout {
    /**
     * Holds the views in the order of the last list given to setBalls; each view's index is its
     * position in that list.
     */
    private final List<BaseBallView> ballViews = new ArrayList<>();
    /** Ids of the balls closed in this process. */
    private final Set<String> closedIds = new HashSet<>();
    @Nullable
    private OnBallClickListener listener;
    @Nullable
    private TextView guideView;
    @Nullable
    private WidgetInfo selected;
    /**
     * 8dp in pixels, computed once from the screen density; the balls' margins and the guide's
     * padding and offsets are multiples of it.
     */
    private final int margin;

    public BallsViewContainer(@NonNull Context context) {
        super(context);
        margin = (int) (context.getResources().getDisplayMetrics().density * 8);
    }

    public void setOnBallClickListener(OnBallClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list removes every ball view and still runs selectBall, which then finds nothing to
     * show.
     */
    public void setBalls(@Nullable List<WidgetInfo> balls, @Nullable WidgetInfo selectedBall) {
        for (BaseBallView view : ballViews) {
            removeView(view);
        }
        ballViews.clear();
        // Clearing selected makes selectBall treat any non-null selection as changed, so exposure
        // is reported again for the shown ball even when the same ball is selected as before.
        selected = null;
        if (balls != null) {
            for (int i = 0; i < balls.size(); i++) {
                WidgetInfo ball = balls.get(i);
                // isWeather picks WeatherBallView; every other ball gets CommonBallView.
                BaseBallView view = ball.isWeather() ? new WeatherBallView(getContext(), ball) : new CommonBallView(getContext(), ball);
                view.setIndexOfArray(i);
                view.setFirstBall(i == 0);
                view.setVisibility(GONE);
                bindBallView(view, ball);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
                // The bottom margin is 15 × margin, which is 120dp, lifting the ball off the
                // bottom edge; the guide uses 25 × margin (200dp), so it sits above the ball.
                lp.setMargins(margin, margin, margin, margin * 15);
                addView(view, lp);
                ballViews.add(view);
            }
        }
        selectBall(selectedBall);
    }

    private void bindBallView(BaseBallView view, WidgetInfo ball) {
        view.setOnClickListener(v -> {
            if (listener != null) listener.onBallClick(view, ball);
        });
        // Returning true consumes the long press, so no click follows it when the finger lifts.
        view.setOnLongClickListener(v -> {
            view.setBtnCloseVisible(true);
            if (guideView != null && guideView.getVisibility() == VISIBLE) {
                completeGuide();
            }
            if (listener != null) listener.onBallLongClick(view, ball);
            return true;
        });
        // Closing records the id, so later selectBall calls keep this ball hidden; the listener is
        // not told of a close.
        view.setOnBallViewListener(() -> {
            closedIds.add(ball.getId());
            view.setVisibleRequested(false);
            view.setVisibility(GONE);
        });
    }

    /** Shows the given ball (the main ball) and hides the others; refreshes their content. */
    public void selectBall(@Nullable WidgetInfo selectedBall) {
        // The change is judged by equals against the previous selection; only a changed selection
        // reports exposure.
        boolean changed = !Objects.equals(selected, selectedBall);
        selected = selectedBall;
        for (BaseBallView view : ballViews) {
            // equals(null) is false, so a null selection marks no ball as main and hides them all.
            boolean main = view.getBallBean().equals(selectedBall);
            boolean show = main && !closedIds.contains(view.getBallBean().getId());
            view.setMainBall(main);
            if (show) {
                // Content is refreshed before the view becomes visible, and only for the ball that
                // is shown.
                view.refreshContent();
            }
            view.setVisibility(show ? VISIBLE : GONE);
            view.setVisibleRequested(show);
            // Example: selecting A, then A again, reports exposure once; after setBalls with A
            // selected, the container reports it once more.
            if (show && changed && listener != null) {
                listener.onBallExposure(view, view.getBallBean());
            }
        }
    }

    /** Whether more than one ball is held, as the click report's status. */
    public Boolean getReportExtra() {
        // True only with two or more ball views, whatever their visibility.
        return ballViews.size() > 1;
    }

    public void onPause() {
        for (BaseBallView view : ballViews) {
            view.deactivate();
        }
    }

    public void onResume() {
        for (BaseBallView view : ballViews) {
            view.activate();
        }
    }

    public void showLongClickGuide() {
        // The guide is built once and then reused; later calls only make it visible again.
        if (guideView == null) {
            guideView = new TextView(getContext());
            guideView.setText(R.string.float_ball_long_click_guide);
            guideView.setTextColor(0xFFFFFFFF);
            guideView.setBackgroundResource(R.drawable.float_ball_guide_bg);
            guideView.setPadding(margin, margin / 2, margin, margin / 2);
            guideView.setOnClickListener(v -> completeGuide());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            lp.setMargins(margin, margin, margin, margin * 25);
            addView(guideView, lp);
        }
        guideView.setVisibility(VISIBLE);
    }

    /**
     * Reached from a tap on the guide, or from a long press while the guide is visible; either way
     * the listener hears of completion.
     */
    private void completeGuide() {
        if (guideView != null) {
            guideView.setVisibility(GONE);
        }
        if (listener != null) listener.onLongClickGuideCompleted();
    }

    public interface OnBallClickListener {
        void onLongClickGuideCompleted();

        void onBallClick(BaseBallView ballView, WidgetInfo ball);

        void onBallLongClick(BaseBallView ballView, WidgetInfo ball);

        void onBallExposure(BaseBallView ballView, WidgetInfo ball);
    }
}
