/*
 * Shows a modal prompt that asks the user to turn on notifications, with its backgrounds drawn at
 * runtime. The positive button pulses until either button is pressed. Each button dismisses the
 * dialog, stops the pulse and reports to the optional callback; the positive button also opens the
 * notification settings page. Dismissal reports onDismiss as well, so a button press yields both
 * its own callback and onDismiss.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import permission.NotificationSettings;

import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.app.jijia.xin.todayNews.databinding.AppDialogNotificationSettingsBinding;
import com.smart.app.jijia.xin.todayNews.ui.CustomViewDialog;

import callback.DialogCallback;

public class NotificationSettingsDialog {
    public static void showSettingsDialog(final Activity activity, String title, String desc, @Nullable final DialogCallback listener) {
        AppDialogNotificationSettingsBinding binding = AppDialogNotificationSettingsBinding.inflate(LayoutInflater.from(activity));
        DrawableCreater.with(activity).cornerRadius(Integer.MAX_VALUE).solidColor(0xFFEA3636).into(binding.positiveTextView);
        DrawableCreater.with(activity).cornerRadiusDp(12).solidColor(0xFFFFFFFF).into(binding.content);

        // Scales the button between 101.5% and 98.5% on both axes over 300 ms per pass.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(binding.positiveTextView,
                PropertyValuesHolder.ofFloat("scaleX", 1.015f, 0.985f),
                PropertyValuesHolder.ofFloat("scaleY", 1.015f, 0.985f)).setDuration(300);
        // The pulse runs until a button handler cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each repeat run back toward the start value instead of jumping to it.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();

        // A null argument leaves the layout's own text in place, which is how
        // showSettingsDialogWithoutText gets its wording.
        if (title != null) binding.tvTitle.setText(title);
        if (desc != null) binding.tvDesc.setText(desc);

        // Neither the back press nor an outside touch cancels the dialog, so in this code it
        // closes only through the two button handlers, which are also the only places the animator
        // is cancelled.
        final CustomViewDialog dialog = new CustomViewDialog.Builder(activity)
                .setContentView(binding.getRoot())
                .setCancelable(false)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                })
                .build();
        dialog.show();
        // The listeners are attached after show(); the final dialog reference lets the handlers
        // close it.
        binding.positiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animator.cancel();
                NotificationSettings.open(activity, 0);
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        binding.negativeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                animator.cancel();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
    }

    public static void showSettingsDialogWithoutText(final Activity activity, @Nullable final DialogCallback listener) {
        showSettingsDialog(activity, null, null, listener);
    }
}
