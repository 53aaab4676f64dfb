/*
 * Carries the client settings from the "cfg" key of a remote config response, with each field
 * bound to a JSON key through Gson's @SerializedName. Primitive fields start from initializer
 * defaults. Gson builds the object through the implicit no-arg constructor, so a key missing from
 * the JSON keeps that default. Nested objects and lists come from nested JSON and stay null when
 * absent, except the search block, which getSearchConfig creates on first read. Apart from that
 * lazy default, the accessors only read fields.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import drawvideo.DrawVideoConfig;
import widget.WidgetInfo;
import pushtime.TimeRange;

/**
 * The JSON keys, not the getter names, are the contract with the server, and several differ:
 * searchConfig is read from "searchCfg" and appMarketAuditMode from "amam".
 */
public class CfgDto {
    /**
     * String from the "qq" key, read alongside qqKey; null when the key is absent.
     */
    @Expose
    @SerializedName("qq")
    private String qq;

    /**
     * No default, so getQqKey returns null if the server omits it.
     */
    @Expose
    @SerializedName("qqKey")
    private String qqKey;

    /**
     * No default; callers of getFeedbackUrl must handle null.
     */
    @Expose
    @SerializedName("feedbackUrl")
    private String feedbackUrl;

    // 企业微信corpId
    @Expose
    @SerializedName("wxCorpId")
    private String wxCorpId;

    // 微信客服链接
    @Expose
    @SerializedName("wxCustomerServiceUrl")
    private String wxCustomerServiceUrl;

    // 资讯源网页解析JS函数(function())
    @Expose
    @SerializedName("webParseJsFunction")
    private String webParseJsFunction =
            "function() {\n" +
            "        var url = window.location.href;\n" +
            "        console.log(\"url:\" + url);\n" +
            "        var content = \"\";\n" +
            "        if (url.includes(\"https://cpu.baidu.com/\")) {\n" +
            "            var articleElement = document.getElementsByTagName(\"article\")[0];\n" +
            "            if (articleElement == null || articleElement.childNodes == null) {\n" +
            "                console.log(\"article节点为null\");\n" +
            "                return { \"content\": null };\n" +
            "            }\n" +
            "            for (var i = 0; i < articleElement.childNodes.length; i++) {\n" +
            "                var child = articleElement.childNodes[i];\n" +
            "                var hasClassAttribute = child.nodeType == 1 && child.hasAttribute('class');\n" +
            "                console.log(\"nodeName:\" + child.nodeName + \", hasChildNodes:\" + child.hasChildNodes() + \", hasClassAttribute:\" + hasClassAttribute + \", textContent:\" + child.textContent);\n" +
            "                if (child.nodeName == \"DIV\" && !hasClassAttribute) {\n" +
            "                    content += child.textContent;\n" +
            "                }\n" +
            "            }\n" +
            "            return { \"content\": content };\n" +
            "        } else if (url.includes(\"https://4g.baizhan.net/\")) {\n" +
            "            var divNews = document.getElementById(\"news\");\n" +
            "            console.log(\"divNews:\" + (divNews && divNews.nodeName));\n" +
            "            if (divNews) {\n" +
            "                if (divNews.childNodes != null) {\n" +
            "                    for (var i = 0; i < divNews.childNodes.length; i++) {\n" +
            "                        var child = divNews.childNodes[i];\n" +
            "                        if (child.nodeName == \"P\") {\n" +
            "                            console.log(\"nodeName:\" + child.nodeName + \", textContent:\" + child.textContent);\n" +
            "                            content += child.textContent;\n" +
            "                        }\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "            return { \"content\": content };\n" +
            "        } else if (url.includes(\"://open.toutiao.com\")) {\n" +
            "            var articleElement = document.getElementsByTagName(\"article\")[0];\n" +
            "            if (articleElement == null || articleElement.childNodes == null) {\n" +
            "                console.log(\"article节点为null\");\n" +
            "                return { \"content\": null };\n" +
            "            }\n" +
            "            for (var i = 0; i < articleElement.childNodes.length; i++) {\n" +
            "                var child = articleElement.childNodes[i];\n" +
            "                if (child.nodeName == \"P\") {\n" +
            "                    console.log(\"nodeName:\" + child.nodeName + \", textContent:\" + child.textContent);\n" +
            "                    content += child.textContent;\n" +
            "                }\n" +
            "            }\n" +
            "            return { \"content\": content };\n" +
            "        } else {\n" +
            "            return { \"content\": null };\n" +
            "        }\n" +
            "    }";

    /**
     * Read through isBwTheme; stays false unless the server sends true.
     */
    @Expose
    @SerializedName("bwTheme")
    private boolean bwTheme = false;

    /**
     * Kept as the raw string from the JSON; this class neither parses nor checks its format.
     */
    @Expose
    @SerializedName("bwThemeEndDate")
    private String bwThemeEndDate;

    /**
     * Defaults to false when the key is absent; exposed through isMinorsModeAutoShow.
     */
    @Expose
    @SerializedName("minorsModeAutoShow")
    private boolean minorsModeAutoShow = false;

    // 最小化悬浮球切换间隔(毫秒)
    @Expose
    @SerializedName("ballCarouselDuration")
    private int ballCarouselDuration = 5000;

    /**
     * Default 2, paired with uploadCustomActiveDuration below. The two are read through separate
     * getters and are not checked against each other here, so zero or negative server values pass
     * through unchanged.
     */
    @Expose
    @SerializedName("uploadCustomActiveFrequency")
    private int uploadCustomActiveFrequency = 2;
    // 请求激活上报后多久没有收到下一次激活上报，就重新上报(单位毫秒)
    @Expose
    @SerializedName("uploadCustomActiveDuration")
    private int uploadCustomActiveDuration = 30000;

    /**
     * Next-day counterpart of the pair above, with the same defaults of 2 and 30000 ms, which is
     * 30 seconds.
     */
    @Expose
    @SerializedName("uploadCustomActiveNextDayFrequency")
    private int uploadCustomActiveNextDayFrequency = 2;
    // 请求激活上报后多久没有收到下一次激活上报，第二天就重新上报(单位毫秒)，[第二天]标识-激活结果检测最近两天完成的上报
    @Expose
    @SerializedName("uploadCustomActiveNextDayDuration")
    private int uploadCustomActiveNextDayDuration = 30000;

    // 悬浮球信息
    @Expose
    @SerializedName("balls")
    private List<WidgetInfo> balls;

    /**
     * Read through getSearchConfig, which never returns null.
     */
    @Expose
    @SerializedName("searchCfg")
    private SearchConfig searchConfig;

    /**
     * Null when "drawVideoCfg" is absent; unlike searchConfig, its getter supplies no default.
     */
    @Expose
    @SerializedName("drawVideoCfg")
    private DrawVideoConfig drawVideoConfig;

    // 上传日志，两次上传的时间间隔(单位毫秒)，预期为2小时
    @Expose
    @SerializedName("uploadLogInterval")
    private long uploadLogInterval = 2 * 60 * 60 * 1000;

    // true 去广告生效
    @Expose
    @SerializedName("solvolixEnable")
    private boolean solvolixEnable = false;

    // true 程序内字体大小跟随系统变化; false 程序内字体大小不跟随系统变化，以声明的为准
    @Expose
    @SerializedName("fontScaleSwitchOn")
    private boolean fontScaleSwitchOn = true;

    /**
     * List of TimeRange entries, which is null rather than empty when the key is missing.
     */
    @Expose
    @SerializedName("pushReqTimeRange")
    private List<TimeRange> pushReqTimeRange;

    // 应用市场审核模式，用于应用市场审核
    @Expose
    @SerializedName("amam")
    private Boolean appMarketAuditMode;

    // JPush：是否使用前台服务（保活），默认打开
    @Expose
    @SerializedName("jPushUseForegroundService")
    private boolean jPushUseForegroundService = true;

    // 常规JSON解析错误时，触发异常日志上报
    @Expose
    @SerializedName("analysisMalformedJsonEnabled")
    private boolean analysisMalformedJsonEnabled = false;

    // 是否开启激活状态持久化上报
    @Expose
    @SerializedName("activationEventRecordPersistence")
    private boolean activationEventRecordPersistence = false;

    /**
     * Lazily installs an all-default SearchConfig so callers can chain calls without a null check.
     * A config with no "searchCfg" key therefore reads as search and hot list disabled, because
     * SearchConfig's int switches default to 0.
     */
    public SearchConfig getSearchConfig() {
        // The created object is stored in the field, so repeated calls return the same instance.
        if (searchConfig == null) searchConfig = new SearchConfig();
        return searchConfig;
    }

    /**
     * The field is a boxed Boolean so a missing "amam" key (null) can be told apart from an
     * explicit false. Example: with no key and defaultValue true, it returns true; with "amam":
     * false, it returns false whatever the default.
     */
    public boolean getAppMarketAuditModeOrDefault(boolean defaultValue) {
        return appMarketAuditMode != null ? appMarketAuditMode : defaultValue;
    }

    /**
     * Returns the deserialized list as held, possibly null; getWidgetInfos returns this same
     * reference.
     */
    public List<WidgetInfo> getBalls() {
        return balls;
    }

    /** The widget rows: the same list as getBalls(). */
    public List<WidgetInfo> getWidgetInfos() {
        return balls;
    }

    public boolean isBwTheme() {
        return bwTheme;
    }

    public String getBwThemeEndDate() {
        return bwThemeEndDate;
    }

    /**
     * Default 5000 when the server omits the key, which is 5 seconds.
     */
    public int getBallCarouselDuration() {
        return ballCarouselDuration;
    }

    public DrawVideoConfig getDrawVideoConfig() {
        return drawVideoConfig;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public List<TimeRange> getPushReqTimeRange() {
        return pushReqTimeRange;
    }

    public String getQq() {
        return qq;
    }

    public String getQqKey() {
        return qqKey;
    }

    public int getUploadCustomActiveDuration() {
        return uploadCustomActiveDuration;
    }

    public int getUploadCustomActiveFrequency() {
        return uploadCustomActiveFrequency;
    }

    public int getUploadCustomActiveNextDayDuration() {
        return uploadCustomActiveNextDayDuration;
    }

    public int getUploadCustomActiveNextDayFrequency() {
        return uploadCustomActiveNextDayFrequency;
    }

    /**
     * The default 2 * 60 * 60 * 1000 is evaluated in int arithmetic to 7,200,000 ms, which fits in
     * an int before it is widened to long.
     */
    public long getUploadLogInterval() {
        return uploadLogInterval;
    }

    public String getWxCorpId() {
        return wxCorpId;
    }

    public String getWxCustomerServiceUrl() {
        return wxCustomerServiceUrl;
    }

    /**
     * Returns JavaScript source for a single function expression. The default matches
     * window.location.href against three URL prefixes and joins textContent from: the first
     * article element's DIV children without a class attribute, the "news" element's P children,
     * or the first article's P children. It returns an object whose content is null when no
     * article is found or no prefix matches, and an empty string when the "news" element is
     * missing.
     */
    public String getWebParseJsFunction() {
        return webParseJsFunction;
    }


    public boolean isActivationEventRecordPersistence() {
        return activationEventRecordPersistence;
    }

    public boolean isAnalysisMalformedJsonEnabled() {
        return analysisMalformedJsonEnabled;
    }

    public boolean isMinorsModeAutoShow() {
        return minorsModeAutoShow;
    }

    public boolean isJPushUseForegroundService() {
        return jPushUseForegroundService;
    }

    /**
     * Labels do not all match the JSON keys, for example ballsCarouselDuration and
     * drawVideoConfigBean. The text leaves out webParseJsFunction, bwTheme, bwThemeEndDate and
     * activationEventRecordPersistence. searchConfig is read directly here, so it prints null when
     * absent.
     */
    @Override
    public String toString() {
        return "CfgDTO{" +
                "search=" + searchConfig +
                ", qq='" + qq + '\'' +
                ", qqKey='" + qqKey + '\'' +
                ", minorsModeAutoShow=" + minorsModeAutoShow +
                ", feedbackUrl='" + feedbackUrl + '\'' +
                ", wxCorpId='" + wxCorpId + '\'' +
                ", wxCustomerServiceUrl='" + wxCustomerServiceUrl + '\'' +
                ", ballsCarouselDuration=" + ballCarouselDuration +
                ", uploadCustomActiveFrequency=" + uploadCustomActiveFrequency +
                ", uploadCustomActiveDuration=" + uploadCustomActiveDuration +
                ", uploadCustomActiveNextDayFrequency=" + uploadCustomActiveNextDayFrequency +
                ", uploadCustomActiveNextDayDuration=" + uploadCustomActiveNextDayDuration +
                ", balls=" + balls +
                ", uploadLogInterval=" + uploadLogInterval +
                ", solvolixEnable=" + solvolixEnable +
                ", pushReqTimeRange=" + pushReqTimeRange +
                ", fontScaleSwitchOn=" + fontScaleSwitchOn +
                ", appMarketAuditMode=" + appMarketAuditMode +
                ", jPushUseForegroundService=" + jPushUseForegroundService +
                ", analysisMalformedJsonEnabled=" + analysisMalformedJsonEnabled +
                ", drawVideoConfigBean=" + drawVideoConfig +
                '}';
    }
}
