/*
 * Holds the search section of the remote config, with each field bound to a JSON key by Gson: two
 * on/off switches sent as integers and a set of ad identifiers for video pages. A switch counts as
 * on only when its value is exactly 1, so 0, 2 or a missing key all read as off.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Ad id strings default to null and are returned exactly as received; an empty string is not
 * turned into null.
 */
public class SearchConfig {

    @Expose
    @SerializedName("enable")
    private int enable = 0;

    // 是否启动热榜
    @Expose
    @SerializedName("hotListEnable")
    private int hotListEnable = 0;
    @Expose
    @SerializedName("adConfig")
    private Map<String, String> adConfig;

    // 横(后)竖(前) 屏视频详情页视频上方广告id(可选)
    @Expose
    @SerializedName("portBarrageAdId")
    private String portBarrageAdId = null;

    // 横(后)竖(前) 屏视频详情页视频下方广告id(可选)
    @Expose
    @SerializedName("bottomAdId")
    private String bottomAdId = null;

    // 横屏视频详情页视频浮层广告id(可选)
    @Expose
    @SerializedName("landBarrageAdId")
    private String landBarrageAdId = null;

    // 视频信息单条id(可选)
    @Expose
    @SerializedName("drawAdId")
    private String drawAdId = null;

    /**
     * No initializer, so a missing key leaves 0.
     */
    @Expose
    @SerializedName("drawAdType")
    private int drawAdType;

    @Expose
    @SerializedName("drawFeedAdId")
    private String drawFeedAdId = null;

    @Expose
    @SerializedName("rollAdId")
    private String rollAdId;

    /**
     * Null when "adConfig" is absent.
     */
    public Map<String, String> getAdConfig() {
        return adConfig;
    }

    public String getBottomAdId() {
        return bottomAdId;
    }

    public String getDrawAdId() {
        return drawAdId;
    }

    public int getDrawAdType() {
        return drawAdType;
    }

    public String getDrawFeedAdId() {
        return drawFeedAdId;
    }

    public boolean isEnable() {
        // Example: "enable": 1 gives true; "enable": 2 gives false.
        return enable == 1;
    }

    public String getLandBarrageAdId() {
        return landBarrageAdId;
    }

    public String getPortBarrageAdId() {
        return portBarrageAdId;
    }

    public String getRollAdId() {
        return rollAdId;
    }

    public boolean isHotListEnable() {
        return hotListEnable == 1;
    }

    /**
     * Leaves out drawAdType and drawFeedAdId.
     */
    @Override
    public String toString() {
        return "SearchDTO{" +
                "enable=" + enable +
                ", hotListEnable=" + hotListEnable +
                ", adConfig=" + adConfig +
                ", portBarrageAdId='" + portBarrageAdId + '\'' +
                ", bottomAdId='" + bottomAdId + '\'' +
                ", landBarrageAdId='" + landBarrageAdId + '\'' +
                ", drawAdId='" + drawAdId + '\'' +
                ", rollAdId='" + rollAdId + '\'' +
                '}';
    }
}
