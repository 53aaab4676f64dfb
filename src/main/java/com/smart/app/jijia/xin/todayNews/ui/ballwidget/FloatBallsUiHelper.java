/*
 * Process-wide singleton that places a container of floating balls over the current activity and
 * feeds it the ball list from ConfigManager. attachToActivity lazily registers for config changes
 * and time ticks, then builds the container and adds it to the given parent. detachFromActivity
 * removes it, and pause and resume are passed on only for the attached activity. Each refresh
 * updates ball states and selects a ball, preferring the last clicked one while it is still
 * available. Guide and click state persist as one SharePrefParams object, and the balls are shown
 * only while no hide reason is recorded.
 */
package com.smart.app.jijia.xin.todayNews.ui.ballwidget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.xin.todayNews.ConfigManager;
import com.smart.app.jijia.xin.todayNews.MyApplication;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.RemoteConfigResult;
import app.usage.ActiveStatsReporter;

import util.LogUtil;
import common.SpUtils;

import timetick.TimeTickObserver;

import widget.WidgetHelper;
import widget.WidgetInfo;

import com.smart.system.commonlib.HandlerUtils;

public class FloatBallsUiHelper implements TimeTickObserver.OnTimeChangedListener {
    /**
     * Created eagerly; the private constructor forces callers to go through getInstance.
     */
    private static final FloatBallsUiHelper instance = new FloatBallsUiHelper();

    /**
     * Current ball list, cleared and refilled in place by ensureInit and updateBalls, so
     * onTimeChanged always reads the latest list.
     */
    private List<WidgetInfo> balls = new ArrayList<>();
    private BallsViewContainer container;
    private ViewGroup parent;
    @Nullable
    private Activity activity;
    /**
     * Visibility last applied to the container; it is true only while hiddenReasons is empty.
     */
    private boolean visible = true;
    /**
     * Keys are the reasons currently hiding the balls; only their presence matters, and the stored
     * value is never read.
     */
    private HashMap<String, Boolean> hiddenReasons = new HashMap<>();
    /**
     * 总开关，默认打开
     */
    private Boolean enabled = null;
    /**
     * Guards ensureInit so its listeners are added once; this class never removes them.
     */
    private boolean initialized = false;

    private FloatBallsUiHelper() {
    }

    @Nullable
    private WidgetInfo chooseBall(List<WidgetInfo> balls, @Nullable String lastNonExpiredBallId) {
        WidgetInfo targetBall = null;
        if (lastNonExpiredBallId != null) {
            targetBall = HandlerUtils.find(balls, ball -> lastNonExpiredBallId.equals(ball.getId()));
        }
        if (targetBall == null || !WidgetHelper.isAvailable(targetBall)) {
            targetBall = null;
            for (int i = 0; i < balls.size(); i++) {
                WidgetInfo nextBall = balls.get(i);
                if (WidgetHelper.isAvailable(nextBall)) {
                    targetBall = nextBall;
                    break;
                }
            }
        }
        return targetBall;
    }

    private SharePrefParams prefs;

    /**
     * Loaded from the store on first use and then kept in memory; each change is saved back whole
     * by savePrefs. If nothing is stored, a fresh instance is used with both flags false and no
     * last id.
     */
    private SharePrefParams prefs() {
        if (prefs == null) {
            prefs = (SharePrefParams) SpUtils.getObject("ball_widget_prefs", new TypeToken<SharePrefParams>() {
            }.getType());
            if (prefs == null) {
                prefs = new SharePrefParams();
            }
        }
        return prefs;
    }

    /**
     * Opens the ball and records its id so the next chooseBall prefers this ball.
     */
    private void openBall(WidgetInfo ball) {
        WidgetHelper.openBall(activity, ball);
        SharePrefParams prefs = prefs();
        prefs.setLastClickBallId(ball.getId());
        savePrefs(prefs);
    }

    private void ensureInit() {
        if (!initialized) {
            initialized = true;

            TimeTickObserver.getInstance().addListener(this);
            ConfigManager.getInstance().addOnConfigChangedListener(new ConfigManager.OnConfigChangedListener() {
                @Override
                public void onChanged(@NonNull RemoteConfigResult configResult) {
                    if (LogUtil.DEBUG) {
                        LogUtil.debug("FloatBallsUiHelper", "init cfgChanged");
                    }
                    // A config change replaces the list only if it differs, through updateBalls.
                    List<WidgetInfo> ballBeans = ConfigManager.getBallsConfig().getBalls();
                    updateBalls("cfgChanged", ballBeans);
                }
            });
            // The config loaded so far; attachToActivity shows it.
            balls.clear();
            // Only fills the list; attachToActivity runs refreshBalls right after this call.
            HandlerUtils.addAll(balls, ConfigManager.getBallsConfig().getBalls());
        }
    }

    /**
     * The container is created once with the application context and kept across activities; its
     * callbacks save preferences and report statistics. It is added full size to the current
     * parent only when it is not already a child there, and it is removed from any earlier parent
     * first.
     */
    private void ensureContainer() {
        MyApplication application = MyApplication.getInstance();
        if (container == null) {
            container = new BallsViewContainer(application);
            container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            container.setOnBallClickListener(new BallsViewContainer.OnBallClickListener() {
                @Override
                public void onLongClickGuideCompleted() {
                    SharePrefParams prefs = prefs();
                    prefs.setLongClickGuideCompleted(true);
                    savePrefs(prefs);
                }

                @Override
                public void onBallClick(final BaseBallView ballView, WidgetInfo ball) {
                    // Opening a ball also stores its id, so later selections prefer that ball.
                    openBall(ball);
                    ActiveStatsReporter.reportWidgetClick(ball, ballView.isMainBall(), "entry", container.getReportExtra(), null);
                }

                @Override
                public void onBallLongClick(BaseBallView ballView, WidgetInfo ball) {
                    SharePrefParams sp = prefs();
                    // A long click made before the guide is completed is recorded, which stops
                    // onActivityResume from offering the guide.
                    if (!sp.isLongClickGuideCompleted()) {
                        sp.setHasLongClickBall(true);
                        savePrefs(sp);
                    }
                    ActiveStatsReporter.reportWidgetHpLongPress(ball, ballView.isMainBall());
                }

                @Override
                public void onBallExposure(BaseBallView ballView, WidgetInfo ball) {
                    ActiveStatsReporter.reportWidgetHpExposure(ballView.getBallBean(), ballView.isMainBall());
                }
            });
        }

        if (parent != null && parent.indexOfChild(container) == -1) {
            HandlerUtils.removeFromParent(container);
            ViewUtils.addView(parent, container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), 999);
        }
    }

    /**
     * A non-empty list makes sure the container exists, updates ball states, hands over the list
     * with the chosen ball and clears the "checkBallsEmpty" hide reason. An empty list clears an
     * existing container and sets that hide reason, without creating a container.
     */
    private void refreshBalls(final List<WidgetInfo> ballBeans) {
        SharePrefParams prefs = prefs();
        if (!ballBeans.isEmpty()) {
            ensureContainer();
            WidgetHelper.updateBallStates(MyApplication.getInstance(), ballBeans);
            WidgetInfo choosedBall = chooseBall(ballBeans, prefs.getLastClickBallId());
            container.setBalls(ballBeans, choosedBall);
            updateVisibility("checkBallsEmpty", true);
        } else {
            if (container != null) {
                container.setBalls(null, null);
            }
            updateVisibility("checkBallsEmpty", false);
        }
    }

    @Override
    public void onTimeChanged() {
        LogUtil.debug("FloatBallsUiHelper", "onTimeChanged");
        List<WidgetInfo> ballBeans = balls;
        if (!HandlerUtils.isEmpty(ballBeans)) {
            WidgetHelper.updateBallStates(MyApplication.getInstance(), ballBeans);
            SharePrefParams prefs = prefs();
            WidgetInfo choosedBall = chooseBall(ballBeans, prefs.getLastClickBallId());
            if (container != null) {
                container.selectBall(choosedBall);
            }
        }
    }

    /**
     * Does nothing while the widget is disabled. Attaching the same activity again changes
     * nothing; a different activity takes over the parent, and the full refresh moves the
     * container there.
     */
    public void attachToActivity(Activity activity, final ViewGroup parent) {
        if (!isBallWidgetEnabled()) {
            if (LogUtil.DEBUG) {
                LogUtil.debug("FloatBallsUiHelper", "attachToActivity !isBallWidgetEnabled return");
            }
            return;
        }

        ensureInit();

        if (this.activity != activity) {
            this.activity = activity;
            this.parent = parent;
            refreshBalls(this.balls);
        }
    }

    /**
     * Only the attached activity can detach; the container instance and the ball list are kept for
     * the next attach.
     */
    public void detachFromActivity(Activity activity) {
        if (this.activity == activity) {
            HandlerUtils.removeFromParent(container);
            this.activity = null;
            this.parent = null;
        }
    }

    /**
     * Read from the store on each call, so a change saved by the settings switch is picked up.
     */
    public boolean isBallWidgetEnabled() {
        // The stored default is true, so the widget counts as enabled until the flag is saved as
        // false.
        enabled = SpUtils.getBoolean("ball_widget_enable", true);
        return enabled;
    }

    /**
     * Called by the settings switch after it saved the flag: shows or hides the balls at once.
     */
    public void updateEnabled(String reason, boolean enabled) {
        if (LogUtil.DEBUG) {
            LogUtil.debugFormat("FloatBallsUiHelper", "updateEnabled[%s] %s", reason, enabled);
        }
        // Uses a hide reason of its own, so enabling again does not show the balls while
        // "checkBallsEmpty" is still set.
        updateVisibility("ballWidgetDisabled", enabled);
    }

    public void onActivityPause(Activity activity) {
        if (this.activity == activity) {
            if (container != null) {
                container.onPause();
            }
        }
    }

    public void onActivityResume(Activity activity) {
        if (this.activity == activity) {
            // If the widget was disabled while the activity was paused, the container is removed
            // here instead of being resumed.
            if (isBallWidgetEnabled()) {
                if (container != null) {
                    container.onResume();

                    SharePrefParams prefs = prefs();
                    if (LogUtil.DEBUG) {
                        LogUtil.debugFormat("FloatBallsUiHelper", "onActivityResume [长按引导参数]:%s ", prefs);
                    }

                    // The long-click guide is shown only if it is not yet completed, some ball has
                    // been clicked, and no long click has been recorded.
                    if (!prefs.isLongClickGuideCompleted()) {
                        if (prefs.getLastClickBallId() != null) {
                            if (!prefs.isHasLongClickBall()) {
                                container.showLongClickGuide();
                            }
                        }
                    }
                }
            } else {
                detachFromActivity(this.activity);
            }
        }
    }

    /**
     * Each reason is tracked separately, and the container is visible only when no reason remains.
     * For example, after hiding for "checkBallsEmpty" and "ballWidgetDisabled", clearing only one
     * of them keeps the balls invisible. The container is touched only when the combined value
     * flips, and a container created later takes the stored value in ensureContainer.
     */
    public void updateVisibility(String reason, boolean visible) {
        if (LogUtil.DEBUG) {
            LogUtil.debugFormat("FloatBallsUiHelper", "setVisible reason[%s], mVisible[%s]-enable[%s]", reason, this.visible, visible);
        }
        if (visible) {
            hiddenReasons.remove(reason);
        } else {
            hiddenReasons.put(reason, false);
        }
        // From here on, visible holds the combined result, not the caller's request.
        visible = hiddenReasons.isEmpty();
        if (this.visible != visible) {
            this.visible = visible;
            if (visible) {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            } else {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void updateBalls(String reason, List<WidgetInfo> ballBeans) {
        // Uses List.equals, so the same balls in a different order count as a change and cause a
        // refresh.
        boolean changed = !balls.equals(ballBeans);
        if (LogUtil.DEBUG) {
            LogUtil.debugFormat("FloatBallsUiHelper", "updateBalls[%s] changed[%s] %s", reason, changed, ballBeans);
        }
        if (changed) {
            balls.clear();
            HandlerUtils.addAll(balls, ballBeans);
            refreshBalls(balls);
        }
    }

    public static FloatBallsUiHelper getInstance() {
        return instance;
    }

    /**
     * Saves the whole object under the same key that prefs() reads.
     */
    private void savePrefs(SharePrefParams prefs) {
        SpUtils.putObject("ball_widget_prefs", prefs);
    }
}
