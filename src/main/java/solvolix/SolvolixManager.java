/*
 * Process-wide singleton that holds the solvolix enabled flag and the red dot state. The first
 * time it is enabled, it refreshes user and plan info once; later toggles do not refresh again. A
 * red dot value reaches registered listeners only when it differs from the last value sent.
 */
package solvolix;

import com.smart.system.commonlib.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import data.AdlessDataManager;
import data.PreferenceStore;
import logging.AppLogger;

public class SolvolixManager  {
    private List<RedDotListener> listeners = new ArrayList<>();

    /**
     * Null until the first updateRedDot, so that first call notifies whatever its value.
     */
    private Boolean redDotState = null;

    private boolean solvolixEnabled = false;
    //是否被初始化过
    private boolean initialized = false;

    private void initOnce() {
        if (!initialized) {
            initialized = true;
            AdlessDataManager.getUserInfoLoader().refreshUserInfo();
            AdlessDataManager.getPlanInfoLoader().refreshPlanInfo();
        }
    }

    private void notifyRedDotStateChanged(boolean redDot) {
        AppLogger.logFormat("SolvolixManager", "notifyRedDotStateChanged enable:%s", redDot);
        // Walks the list backwards, so the listener added most recently is told first.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onRedDotStateChanged(redDot);
        }
    }

    private boolean refreshRedDotEnable() {
        boolean redDot = PreferenceStore.getInstance().getBoolean(ContextHolder.getContext(), "solvolix_red_dot_reminder", false, true);
        if (AppLogger.DEBUG) AppLogger.logFormat("SolvolixManager", "refreshRedDotEnable redDotReminder:%s", redDot);
        return redDot;
    }

    public void handleBuyAgain() {
        AppLogger.log("SolvolixManager", "handleBuyAgain");
        // Clears the stored reminder, reads it back through refreshRedDotEnable, and passes the
        // result to updateRedDot, which notifies only on a change.
        PreferenceStore.getInstance().putBoolean(ContextHolder.getContext(), "solvolix_red_dot_reminder", false);
        boolean nextRedDotEnable = refreshRedDotEnable();
        //处理红点变化
        updateRedDot(nextRedDotEnable);
    }

    public void addRedDotListener(RedDotListener listener) {
        listeners.add(listener);
    }

    public void updateRedDot(boolean redDot) {
        // Example: with the state null, updateRedDot(false) notifies; a second updateRedDot(false)
        // is skipped; updateRedDot(true) then notifies again.
        if (redDotState == null || redDotState != redDot) {
            redDotState = redDot;
            notifyRedDotStateChanged(redDot);
        }
    }

    public void setSolvolixEnabled(boolean solvolixEnabled) {
        if (this.solvolixEnabled != solvolixEnabled) {
            this.solvolixEnabled = solvolixEnabled;
            if (solvolixEnabled) {
                initOnce();
            }
        }
    }

    private SolvolixManager() {
    }

    public static SolvolixManager getInstance() {
        return SolvolixManager.SingletonHolder.instance;
    }

    public boolean isSolvolixEnabled() {
        return solvolixEnabled;
    }

    static final class SingletonHolder {
        private static final SolvolixManager instance = new SolvolixManager();
    }
}
