/*
 * Wraps the "cfg" object of a remote config response on top of BaseDataResult; getConfig
 * substitutes an all-default CfgDto when the response had none.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.data.BaseDataResult;

public class RemoteConfigResult extends BaseDataResult {

    @Expose
    @SerializedName("cfg")
    public CfgDto config;

    public RemoteConfigResult() {
    }

    public RemoteConfigResult(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public CfgDto getConfig() {
        // The fallback is stored, so later calls return the same instance.
        if (config == null) config = new CfgDto();
        return config;
    }

    @Override
    public String toString() {
        return "{" +
                "isDefault=" + isDefault +
                ", cfg=" + config +
                "}";
    }
}
