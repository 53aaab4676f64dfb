package pureinfo;

import android.content.Context;

import com.smart.system.commonlib.CommonLibConfig;

/**
 * Sets up the feed SDK for simple mode: its common library, on the params' context.
 */
public class SdkInitializer {

    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, SdkParams params) {
        CommonLibConfig.getInstance().init(params.context != null ? params.context : context);
    }
}
