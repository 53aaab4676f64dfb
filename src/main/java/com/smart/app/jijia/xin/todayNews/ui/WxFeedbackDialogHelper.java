/*
 * Shows a cancelable dialog that invites feedback through a messaging app. The confirm button
 * closes the dialog and reports success to the given ResultCallback with a null result. The cancel
 * button only closes it. Cancelling the dialog without a button also skips the callback.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.smart.system.commonlib.ResultCallback;
import com.smart.app.jijia.xin.todayNews.ui.CustomDialog;

public class WxFeedbackDialogHelper {
    public static void showFeedbackDialog(Activity activity, ResultCallback<Void> listener) {

        new CustomDialog.Builder(activity)
                .setMessage("您有什么建议来微信和我们说说吧～")
                .setPositiveButton("启动微信", (dialog, which) -> {
                    onConfirmClick(listener, dialog, which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    onCancelClick(dialog, which);
                })
                .setCancelable(true)
                .create()
                .show();


    }

    private static void onCancelClick(DialogInterface view, int which) {
        view.dismiss();
    }

    private static void onConfirmClick(ResultCallback<Void> listener, DialogInterface view, int which) {
        view.dismiss();
        // The callback is invoked after dismiss, so the dialog is already closing when the caller
        // reacts.
        ResultCallback.call(listener, null);
    }
}
