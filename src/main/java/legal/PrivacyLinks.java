/*
 * Builds clickable text spans for the privacy policy and the user agreement; when tapped, each
 * span opens BrowserActivity on the server URL from CommonLibConfig with the page's path appended.
 */
package legal;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.CommonLibConfig;
import com.smart.system.commonlib.browser.BrowserActivity;
import com.smart.system.commonlib.browser.BrowserActivityParams;

/**
 * Spans that open the privacy policy and the user agreement, pages of the app's server.
 */
public class PrivacyLinks {

    public static ClickableSpan privacyPolicySpan(Activity activity) {
        return pageSpan(activity, "/legal/privacy_policy.html");
    }

    public static ClickableSpan userAgreementSpan(Activity activity) {
        return pageSpan(activity, "/legal/user_agreement.html");
    }

    private static ClickableSpan pageSpan(Activity activity, String path) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The server URL is read at tap time, not when the span is made, so the URL in
                // force at the tap is the one opened.
                BrowserActivity.start(activity, BrowserActivityParams.create()
                        .setUrl(CommonLibConfig.getInstance().getServerUrl() + path));
            }
        };
    }
}
