package com.smart.system.commonlib;

/**
 * The name the SDK's screens use for the app's {@link ObjectStore}.
 */
public class CommonManager {

    public static ObjectStore getInstance() {
        return ObjectStore.getInstance();
    }
}
