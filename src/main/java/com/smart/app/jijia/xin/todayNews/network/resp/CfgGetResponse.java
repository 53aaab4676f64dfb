/*
 * Models a configuration reply that Gson fills by the @SerializedName keys: an outer object
 * holding a CfgDTO and an isDefault flag, and inside it a mix of flags, strings, lists, timing
 * numbers and a nested SearchDTO. Field initializers act as fallbacks, because Gson runs the
 * no-argument constructors here, so any key missing from the JSON keeps its initial value, such as
 * 5000 for the ball carousel duration. getCfg and getSearch create an empty object on first use
 * when theirs is absent, so callers can chain getCfg().getSearch().getEnable() without null
 * checks. The list, map and string getters can still return null.
 */
package com.smart.app.jijia.xin.todayNews.network.resp;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.xin.todayNews.ui.ballwidget.BallBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class CfgGetResponse implements Serializable {
    /**
     * 存储CfgDTO配置项的对象。
     */
    @Expose
    @SerializedName("cfg")
    private CfgDTO cfg;

    /**
     * 标识当前对象是否为默认对象的标志位。
     * 默认值为false。
     */
    @Expose
    @SerializedName("isDefault")
    private boolean isDefault = false;

    /**
     * 获取CfgDTO配置对象。若配置对象不存在，则创建一个新的CfgDTO实例。
     *
     * @return CfgDTO配置对象，不会是null
     */
    @NonNull
    public CfgDTO getCfg() {
        // The CfgDTO created here carries only defaults: flags false, strings and lists null,
        // ballsCarouselDuration 5000, upload frequencies 2 and durations 30000. It is stored, so
        // later calls return the same instance.
        if (cfg == null) {
            cfg = new CfgDTO();
        }
        return cfg;
    }


    public boolean isDefault() {
        return isDefault;
    }

    @Override
    public String toString() {
        // Reads the field directly, so it prints cfg=null until getCfg has run once on an instance
        // whose JSON had no cfg.
        return "CfgGetResponse{" +
                "isDefault=" + isDefault +
                ", cfg=" + cfg +
                '}';
    }

    /**
     * Leaves isDefault false; Gson uses this constructor when parsing.
     */
    public CfgGetResponse() {
    }

    /**
     * Besides Gson, this is the only place that sets isDefault. cfg stays null until getCfg
     * creates it.
     */
    public CfgGetResponse(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * Has getters only and no setters, so once Gson has filled it the rest of the code can only
     * read these values.
     */
    @Keep
    public static class CfgDTO {

        @Expose
        @SerializedName("solvolixEnable")
        private boolean solvolixEnable = false;

        /**
         * The JSON key is searchCfg while the field is search. Renaming the field keeps the
         * mapping, but changing the annotation breaks it.
         */
        @Expose
        @SerializedName("searchCfg")
        private SearchDTO search;
        @Expose
        @SerializedName("qq")
        private String qq;
        @Expose
        @SerializedName("qqKey")
        private String qqKey;


        @Expose
        @SerializedName("bwTheme")
        private boolean bwTheme = false;
        /**
         * Kept as the raw string; nothing in this class parses it.
         */
        @Expose
        @SerializedName("bwThemeEndDate")
        private String bwThemeEndDate;

        @Expose
        @SerializedName("recApps")
        private List<RecApp> recApps;
        @Expose
        @SerializedName("minorsModeAutoShow")
        private boolean minorsModeAutoShow = false;
        @Expose
        @SerializedName("feedbackUrl")
        private String feedbackUrl;

        @Expose
        @SerializedName("wxCorpId")
        private String wxCorpId;
        @Expose
        @SerializedName("wxCustomerServiceUrl")
        private String wxCustomerServiceUrl;

        /**
         * The JSON key ballCarouselDuration differs from the field name ballsCarouselDuration.
         * 5000 is used when the key is absent.
         */
        @Expose
        @SerializedName("ballCarouselDuration")
        private int ballsCarouselDuration = 5000;

        @Expose
        @SerializedName("balls")
        private List<BallBean> balls;

        /**
         * 上传自定义活动的频率。
         */
        @Expose
        @SerializedName("uploadCustomActiveFrequency")
        private int uploadCustomActiveFrequency = 2;

        /**
         * 上传自定义活动的持续时间。
         */
        @Expose
        @SerializedName("uploadCustomActiveDuration")
        private int uploadCustomActiveDuration = 30000;

        /**
         * 次日上传自定义活动的频率。
         */
        @Expose
        @SerializedName("uploadCustomActiveNextDayFrequency")
        private int uploadCustomActiveNextDayFrequency = 2;

        /**
         * 次日上传自定义活动的持续时间。
         */
        @Expose
        @SerializedName("uploadCustomActiveNextDayDuration")
        private int uploadCustomActiveNextDayDuration = 30000;


        /**
         * 上传日志的时间间隔，单位为毫秒，默认2小时。
         */
        @Expose
        @SerializedName("uploadLogInterval")
        private long uploadLogInterval = 1000 * 60 * 60 * 2;

        /**
         * Returns null when the key is absent. The list is handed out without copying, so callers
         * share it with this object.
         */
        public List<BallBean> getBalls() {
            return balls;
        }

        public int getBallsCarouselDuration() {
            return ballsCarouselDuration;
        }

        public String getBwThemeEndDate() {
            return bwThemeEndDate;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getQq() {
            return qq;
        }

        public String getQqKey() {
            return qqKey;
        }

        /**
         * Same as getBalls: null when absent, and returned without a copy.
         */
        public List<RecApp> getRecApps() {
            return recApps;
        }

        /**
         * 获取 SearchDTO 对象。如果 search 为 null，则新建一个 SearchDTO 对象并赋值给 search。返回 search。
         */
        public SearchDTO getSearch() {
            // A new SearchDTO has enable and hotListEnable 0 and adConfig null, so getEnable and
            // isHotListEnable report false and getAdConfig returns null.
            if (search == null) {
                search = new SearchDTO();
            }
            return search;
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
         * 返回上传日志的时间间隔，单位为毫秒。
         */
        public long getUploadLogInterval() {
            // The default 1000 * 60 * 60 * 2 = 7,200,000 is computed in int arithmetic and only
            // then widened to long. A 25-day default written the same way (2,160,000,000) would
            // overflow int first.
            return uploadLogInterval;
        }

        public String getWxCorpId() {
            return wxCorpId;
        }

        public String getWxCustomerServiceUrl() {
            return wxCustomerServiceUrl;
        }

        public boolean isSolvolixEnable() {
            return solvolixEnable;
        }

        public boolean isBwTheme() {
            return bwTheme;
        }

        public boolean isMinorsModeAutoShow() {
            return minorsModeAutoShow;
        }

        @Override
        public String toString() {
            // Omits solvolixEnable and all upload settings, so log output does not show them.
            return "CfgDTO{" +
                    "search=" + search +
                    ", qq='" + qq + '\'' +
                    ", qqKey='" + qqKey + '\'' +
                    ", bwTheme=" + bwTheme +
                    ", bwThemeEndDate='" + bwThemeEndDate + '\'' +
                    ", recApps=" + recApps +
                    ", minorsModeAutoShow=" + minorsModeAutoShow +
                    ", feedbackUrl='" + feedbackUrl + '\'' +
                    ", wxCorpId='" + wxCorpId + '\'' +
                    ", wxCustomerServiceUrl='" + wxCustomerServiceUrl + '\'' +
                    ", ballsCarouselDuration=" + ballsCarouselDuration +
                    ", balls=" + balls +
                    '}';
        }

        /**
         * Its flags arrive as ints, and the getters turn them into booleans by comparing with 1.
         */
        @Keep
        public static class SearchDTO {

            @Expose
            @SerializedName("enable")
            private int enable = 0;

            /**
             * 是否启用热点列表。
             */
            @Expose
            @SerializedName("hotListEnable")
            private int hotListEnable = 0;

            @Expose
            @SerializedName("adConfig")
            private Map<String, String> adConfig;

            /**
             * Returns the map Gson built, or null if adConfig was absent. Unlike getSearch,
             * nothing is created lazily here.
             */
            public Map<String, String> getAdConfig() {
                return adConfig;
            }

            /**
             * 如果enable等于1则返回true，否则返回false。
             */
            public boolean getEnable() {
                // Only exactly 1 counts: 0, 2 or -1 all give false.
                return enable == 1;
            }

            /**
             * 返回是否启用热点列表
             */
            public boolean isHotListEnable() {
                return hotListEnable == 1;
            }

            @Override
            public String toString() {
                // Leaves out adConfig, so ad settings do not show in log output.
                return "SearchDTO{" +
                        "enable=" + enable +
                        ", hotListEnable=" + hotListEnable +
                        '}';
            }
        }

    }
}
