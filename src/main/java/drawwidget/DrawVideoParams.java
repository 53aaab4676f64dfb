package drawwidget;

import android.content.Context;
import android.content.Intent;

import com.smart.system.infostream.module.draw.DrawVideoActivity;

/**
 * What the short-video page is opened with: the key under which CommonManager holds its
 * DrawWidgetParams.
 */
public class DrawVideoParams {

    private final String paramsKey;

    public DrawVideoParams(Intent intent) {
        paramsKey = intent.getStringExtra("paramsKey");
    }

    /** The intent that opens DrawVideoActivity for the params kept under the key. */
    public static Intent createIntent(Context context, String paramsKey) {
        return new Intent(context, DrawVideoActivity.class).putExtra("paramsKey", paramsKey);
    }

    public String getParamsKey() {
        return paramsKey;
    }
}
