/*
 * Handles the user info load result: a running activity with non-null info triggers the plan info
 * load, and a null result shows the network error dialog.
 */
package solvolix;

import android.app.Activity;

import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.CommonUtils;

import data.AdlessDataManager;
import logging.AppLogger;
import model.UserInfo;

/**
 * First step of the solvolix chain; it carries the activity and source on to PayCallback.
 */
class ShowDialogCallback extends Callback<UserInfo> {
    final Activity activity;
    final String source;

    ShowDialogCallback(Activity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void call(UserInfo userInfo) {
        AppLogger.logFormat("SolvolixHelper", "showSolvolixDialog 用户信息：%s", userInfo);
        // The result may arrive after the activity has finished; in that case the method only logs
        // and stops.
        if (!CommonUtils.activityIsRunning(activity)) {
            AppLogger.log("SolvolixHelper", "showSolvolixDialog !activityIsRunning");
            return;
        }

        if (userInfo == null) {
            SolvolixHelper.showNetworkErrorDialog(activity, source);
            return;
        }

        // PayCallback reads the activity and source back through this instance.
        AdlessDataManager.getPlanInfoLoader().loadPlanInfo("show_solvolix_dialog", false, new PayCallback(this));
    }
}
