package com.smart.system.infostream.entity;

import com.smart.system.advertisement.AdBaseData;

/**
 * An ad shown as a news item.
 */
public class InfoStreamAdBean {
    private final AdBaseData adData;
    private boolean rollAd;

    public InfoStreamAdBean(AdBaseData adData) {
        this.adData = adData;
    }

    /** A roll ad plays in the video player's pause or completion overlay. */
    public void setRollAd(boolean rollAd) {
        this.rollAd = rollAd;
    }
}
