/*
 * Second step of the solvolix chain: when plan info arrives it opens the pay screen for the
 * carried source, or shows the retry dialog if the plan info is null.
 */
package solvolix;

import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.infostream.adless.PayAdlessActivity;

import logging.AppLogger;
import model.PlanInfo;

class PayCallback extends Callback<PlanInfo> {
    final ShowDialogCallback outer;

    PayCallback(ShowDialogCallback outer) {
        this.outer = outer;
    }

    @Override
    public void call(PlanInfo payInfo) {
        AppLogger.logFormat("SolvolixHelper", "showSolvolixDialog 套餐信息：%s", payInfo);
        // A result that arrives after the activity has stopped running is ignored.
        if (!CommonUtils.activityIsRunning(outer.activity)) {
            return;
        }
        if (payInfo == null) {
            SolvolixHelper.showNetworkErrorDialog(outer.activity, outer.source);
            return;
        }

        PayAdlessActivity.start(outer.activity, outer.source);
    }
}
