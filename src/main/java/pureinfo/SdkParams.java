/*
 * Collects the values the simple-mode feed SDK is set up with, and each setter returns this so
 * calls can be chained. SdkInitializer reads context from it and falls back to its own context
 * when this one is null.
 */
package pureinfo;

import android.content.Context;

/**
 * What the feed SDK is set up with in simple mode.
 */
public class SdkParams {

    Context context;
    String versionName;
    String packageName;

    public static SdkParams create() {
        return new SdkParams();
    }

    public SdkParams setContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkParams setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public SdkParams setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }
}
