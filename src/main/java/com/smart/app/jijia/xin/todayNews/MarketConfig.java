package com.smart.app.jijia.xin.todayNews;

/**
 * The app markets this app is published in (AppMarket values).
 */
public class MarketConfig {
    public static final String[] MARKETS = {"oppo", "vivo", "xiaomi", "huawei"};
}
