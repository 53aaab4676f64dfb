package com.smart.system.commonlib.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A result read from the server. isDefault marks one built locally in place of a server answer;
 * it is serialized too, so it survives a round trip through the cache.
 */
public class BaseDataResult {

    @Expose
    @SerializedName("isDefault")
    public boolean isDefault;

    public boolean isDefault() {
        return isDefault;
    }
}
