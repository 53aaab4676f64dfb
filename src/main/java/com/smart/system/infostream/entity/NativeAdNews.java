package com.smart.system.infostream.entity;

import com.smart.system.advertisement.AdBaseData;

/**
 * InfoStreamAdBean under the name the pause overlay uses.
 */
public class NativeAdNews extends InfoStreamAdBean {

    public NativeAdNews(AdBaseData adData) {
        super(adData);
    }
}
