/*
 * Builds consent messages with tappable policy and agreement links, and shows such a message in a
 * full-width bottom dialog whose buttons report to a PrivacyDialogCallback. The two build methods
 * make the text that showAuthDialog takes as its text argument. Their link spans come from
 * PrivacyLinks and are overlaid with a fixed color. The dialog is built non-cancelable and is not
 * closed by outside taps, so its buttons are the way out.
 */
package privacydialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.smart.app.jijia.xin.todayNews.databinding.DialogAuth2Binding;
import com.smart.app.jijia.xin.todayNews.ui.CustomViewDialog;

import callback.DialogCallback;
import legal.PrivacyLinks;

public class PrivacyDialogHelper {
    public static SpannableStringBuilder buildPrivacyText(Activity activity) {
        String privacyText = "建议您同意《隐私政策》和《用户协议》使用我们为您提供的完整产品功能和服务，您也可以试用简单体验模式。";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(privacyText);
        // Span offsets are hard-coded character indexes into privacyText: the policy title's 《 is
        // at index 5, so its span covers 5 up to 5 + 6 = 11 exclusive, and the agreement title
        // starts at 12, right after 和. Any change to the wording means recounting these offsets.
        stringBuilder.setSpan(PrivacyLinks.privacyPolicySpan(activity), 5, 5 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 5, 5 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(PrivacyLinks.userAgreementSpan(activity), 12, 12 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 12, 12 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    public static SpannableStringBuilder buildCloseSimpleModeText(Activity activity) {
        String privacyText = "关闭简单体验模式，体验我们为您提供的完整产品功能和服务，要关闭吗？关闭前请阅读《隐私政策》与《用户协议》，同意后可立即体验完整功能";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(privacyText);
        // Same hard-coded scheme: the policy title starts at index 39 after 请阅读 and ends at 45
        // exclusive, 与 sits at 45, and the agreement title spans 46 to 52.
        stringBuilder.setSpan(PrivacyLinks.privacyPolicySpan(activity), 39, 39 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 39, 39 + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(PrivacyLinks.userAgreementSpan(activity), 46, 46 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 46, 46 + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    public static void showAuthDialog(Activity topActivity, String okText, String cancelText, CharSequence text, boolean showExit, PrivacyDialogCallback callback) {
        DialogAuth2Binding binding = DialogAuth2Binding.inflate(topActivity.getLayoutInflater());
        binding.btnNegative.setText(cancelText);
        binding.btnPositive.setText(okText);
        binding.message.setText(text);
        // Without LinkMovementMethod the link spans in the message would be drawn but would not
        // react to taps.
        binding.message.setMovementMethod(LinkMovementMethod.getInstance());
        CustomViewDialog authDialog = new CustomViewDialog.Builder(topActivity)
                .setContentView(binding.getRoot())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setGravity(Gravity.BOTTOM)
                .build();
        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog first and then reports to the callback.
                authDialog.dismiss();
                callback.onPositive();
            }
        });
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authDialog.dismiss();
                callback.onNegative();
            }
        });
        // The exit button is made visible and wired only when showExit is set; otherwise its
        // visibility is whatever the layout declares.
        if (showExit) {
            binding.btnExit.setVisibility(View.VISIBLE);
            binding.btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    authDialog.dismiss();
                    callback.onExit();
                }
            });
        }
        authDialog.show();
    }


    /**
     * Adds onExit with an empty default, so callers that never pass showExit need not override it.
     */
    public static class PrivacyDialogCallback extends DialogCallback {

        public void onExit() {
        }
    }
}
