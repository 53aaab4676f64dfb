/*
 * Entry point of the solvolix flow: it starts the user info load, whose callbacks chain into the
 * plan info load and the pay screen. It also supplies the network error dialog, whose retry button
 * reruns the whole check.
 */
package solvolix;

import android.app.Activity;
import android.content.Context;

import com.smart.system.infostream.R;
import com.smart.system.infostream.adless.AdlessTracker;

import callback.DialogCallback;
import data.AdlessDataManager;
import dialog.TipDialog;

public class SolvolixHelper {
    public static void showSolvolix(Context context, String from) {
        // A non-Activity context does nothing, not even tracking.
        if (context instanceof Activity) {
            checkSolvolixDialog((Activity) context, from);
            AdlessTracker.track(from);
        }
    }

    public static void checkSolvolixDialog(Activity activity, String source) {
        AdlessDataManager.getUserInfoLoader().loadUserInfo("show_solvolix_dialog", false, new ShowDialogCallback(activity, source));
    }

    static void showNetworkErrorDialog(Activity activity, String source) {
        TipDialog.show(activity, "网络异常", "请刷新重试", "刷新重试", R.drawable.smart_info_solvolix_img_open_fail, new DialogCallback() {
            @Override
            public void onPositive() {
                // Retry restarts from the user info load, not just from the step that failed.
                checkSolvolixDialog(activity, source);
            }
        });
    }
}
