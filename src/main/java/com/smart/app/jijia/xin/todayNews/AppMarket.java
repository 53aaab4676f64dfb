package com.smart.app.jijia.xin.todayNews;

/**
 * The vendors' app markets that can take a rating of this app.
 */
public enum AppMarket {
    OPPO("oppo"), VIVO("vivo"), XiaoMi("xiaomi"), HuaWei("huawei");

    private final String value;

    AppMarket(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
