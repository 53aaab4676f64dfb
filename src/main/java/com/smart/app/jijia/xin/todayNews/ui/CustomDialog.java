/*
 * Builds a dialog from the custom_dialog layout with a title, either a message or a custom content
 * view, and up to two weighted buttons; its window spans the screen width at the bottom. Callers
 * chain Builder setters in any order and then call create(). create reads every field at that
 * moment, so setters called afterwards do not change the dialog it returned. The title, each
 * button and the whole button row are hidden when their text is missing. Button clicks are
 * forwarded to the listeners with BUTTON_POSITIVE or BUTTON_NEGATIVE. An optional text scale
 * replaces the system font scale for the buttons and the message.
 */
package com.smart.app.jijia.xin.todayNews.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayNews.R;
import util.DensityUtil;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 对话框构建器：设置标题、消息、按钮及其点击监听器后调用create()创建对话框。
     */
    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private String positiveText;
        private String negativeText;

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Defaults to false, so a dialog built without setCancelable is not cancelled by the back
         * key.
         */
        private boolean cancelable;
        private DialogInterface.OnKeyListener onKeyListener;

        /**
         * -1 means keep the layout's text sizes. Any other value replaces the system fontScale as
         * the text multiplier in create.
         */
        private float textScale = -1.0f;
        /**
         * Layout weights of the two buttons in the button row. Both default to 1, so the buttons
         * share the width equally.
         */
        private float positiveWeight = 1.0f;
        private float negativeWeight = 1.0f;

        /**
         * Used only when message is null; a message takes precedence.
         */
        private View contentView;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建一个显示在屏幕底部的对话框。
         */
        public CustomDialog create() {
            // Read once so that each text size can be divided by it. Example: a 30px button text
            // at fontScale 1.5 with textScale 1.2 becomes 30 / 1.5 * 1.2 = 24px.
            final float fontScale = context.getResources().getConfiguration().fontScale;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);

            View layout = inflater.inflate(R.layout.custom_dialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

            // set the title
            TextView titleView = layout.findViewById(R.id.title);
            // A null or empty title hides the view, so no blank title line is left.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            // set the confirm button
            TextView positiveTextView = layout
                    .findViewById(R.id.positiveTextView);
            // Only null hides the button. An empty string still shows an empty button, unlike the
            // title check.
            if (positiveText != null) {
                positiveTextView.setText(positiveText);
                // Width 0 with a weight lets LinearLayout split the row by the two weights. For
                // example, weights 2 and 1 give the positive button two thirds of the width.
                LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, positiveWeight);
                positiveTextView.setLayoutParams(layoutParams);
                // Without a listener the button shows but a click does nothing. Clicks never
                // dismiss the dialog here, so listeners must call dismiss themselves.
                if (positiveListener != null) {
                    positiveTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                // 如果指定按钮字体，设置字体大小
                if (textScale != -1) {
                    // Divides the system fontScale out of the current pixel size and applies
                    // textScale in its place.
                    positiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, positiveTextView.getTextSize() / fontScale * textScale);
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positiveTextView.setVisibility(View.GONE);
            }

            // set the cancel button
            TextView negativeTextView = layout
                    .findViewById(R.id.negativeTextView);
            if (negativeText != null) {
                negativeTextView.setText(negativeText);
                LinearLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, negativeWeight);
                // Only the negative button carries this right margin; the positive button gets
                // none.
                layoutParams.rightMargin = DensityUtil.dp2px(context, 10);
                negativeTextView.setLayoutParams(layoutParams);
                if (negativeListener != null) {
                    negativeTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }

                // 如果指定按钮字体，设置字体大小
                if (textScale != -1) {
                    negativeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, negativeTextView.getTextSize() / fontScale * textScale);
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negativeTextView.setVisibility(View.GONE);
            }

            LinearLayout linearLayout = layout.findViewById(R.id.button_layout);
            // With neither button the whole row is hidden, so it takes no space.
            if ((negativeText == null) && (positiveText == null)) {
                linearLayout.setVisibility(View.GONE);
            } else {
                // Re-measures the row after its children's weights and visibilities changed.
                linearLayout.requestLayout();
            }

            // When both message and contentView are set, contentView is ignored. When neither is
            // set, the layout stays as inflated.
            if (message != null) {
                //设置文本信息
                TextView messageTextView = layout.findViewById(R.id.message);
                messageTextView.setText(message);
                // LinkMovementMethod makes ClickableSpans in a Spanned message respond to taps. A
                // highlight colour of 0 (transparent) stops a tapped link from getting a coloured
                // background.
                messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                messageTextView.setHighlightColor(0);

                // 如果指定正文字体，设置字体大小
                if (textScale != -1) {
                    messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextView.getTextSize() / fontScale * textScale);
                }
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ViewGroup content = layout.findViewById(R.id.content);
                // Clears what the layout put in the content area, so contentView becomes its only
                // child.
                content.removeAllViews();
                content.addView(contentView,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(onKeyListener);
            Window window = dialog.getWindow();
            // Bottom gravity combined with MATCH_PARENT width gives a full-width dialog at the
            // screen bottom, with the height following the content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * A non-null message makes create ignore any contentView.
         */
        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String negativeText, float weight, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            this.negativeWeight = weight;
            return this;
        }

        /**
         * Uses weight 1, the same as the field default.
         */
        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            return setNegativeButton(negativeText, 1, listener);
        }

        public Builder setPositiveButton(String positiveText, float weight, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            this.positiveWeight = weight;
            return this;
        }

        /**
         * Uses weight 1, the same as the field default.
         */
        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            return setPositiveButton(positiveText, 1, listener);
        }

        /**
         * Pass -1 to restore the layout sizes. Any other value, including 0, rescales the button
         * and message texts.
         */
        public Builder setTextScale(float textScale) {
            this.textScale = textScale;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
