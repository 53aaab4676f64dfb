/*
 * Builds a dialog around a caller-supplied view. create() only sets the content, the cancelable
 * flag and the key listener, and sizes the window to wrap its content. build() calls create() and
 * then applies width, gravity, outside-touch cancelling and the dismiss listener on top. As a
 * result, setWidth, setGravity, setCanceledOnTouchOutside and setOnDismissListener take effect
 * only through build().
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.smart.app.jijia.xin.todayNews.R;

public class CustomViewDialog extends Dialog {

    public CustomViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomViewDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        /**
         * False by default. build() also uses it to gate outside-touch cancelling.
         */
        private boolean cancelable;
        private DialogInterface.OnKeyListener onKeyListener;

        private View contentView;

        /**
         * Applied only in build(); create() always uses WRAP_CONTENT.
         */
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = Gravity.CENTER;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建一个以contentView为内容、宽高自适应的对话框。
         */
        public CustomViewDialog create() {

            // instantiate the dialog with the custom Theme
            final CustomViewDialog dialog = new CustomViewDialog(context, R.style.CustomDialog);

            // The caller's view becomes the dialog's entire content, with no wrapper layout around
            // it.
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(onKeyListener);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            return dialog;
        }

        /**
         * Like create(), with the width, gravity, outside-touch and dismiss settings applied.
         */
        public CustomViewDialog build() {
            CustomViewDialog dialog = create();
            // Outside-touch cancelling needs both flags. With the default canceledOnTouchOutside
            // true but cancelable left false, outside taps do nothing.
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside && cancelable);
            dialog.setOnDismissListener(onDismissListener);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            // Defaults to CENTER. For example, Gravity.BOTTOM places the wrapped dialog at the
            // bottom of the screen.
            lp.gravity = gravity;
            window.setAttributes(lp);
            return dialog;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
    }
}
