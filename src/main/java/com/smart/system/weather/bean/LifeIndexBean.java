/*
 * Holds one parsed set of life-index advice, where each of six JSON keys maps to a nested title
 * and description pair. Gson fills the private fields by reflection, and callers read them only
 * through the getters.
 */
package com.smart.system.weather.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 生活指数：锻炼，感冒，过敏，紫外线
 */
@Keep
public class LifeIndexBean {

    @SerializedName("allergy")
    @Expose
    private LifeIndexContent allergy;
    @SerializedName("cold")
    @Expose
    private LifeIndexContent cold;

    @SerializedName("dress")
    @Expose
    private LifeIndexContent dress;

    @SerializedName("exercise")
    @Expose
    private LifeIndexContent exercise;

    @SerializedName("ultraviolet")
    @Expose
    private LifeIndexContent ultraviolet;

    @SerializedName("fish")
    @Expose
    private LifeIndexContent fish;

    /**
     * Returns null when the response lacked this key.
     */
    public LifeIndexContent getAllergy() {
        return allergy;
    }

    public LifeIndexContent getCold() {
        return cold;
    }

    public LifeIndexContent getDress() {
        return dress;
    }

    public LifeIndexContent getExercise() {
        return exercise;
    }

    public LifeIndexContent getUltraviolet() {
        return ultraviolet;
    }

    public LifeIndexContent getFish() {
        return fish;
    }

    @Keep
    public static class LifeIndexContent{

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("desc")
        @Expose
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }

}
