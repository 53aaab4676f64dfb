package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu content SDK's font size of its landing pages (no registry serves that
 * SDK): the four sizes FontScaleSetting maps its levels to, each with the value the SDK is given.
 */
public enum CpuLpFontSize {
    REGULAR("regular"), LARGE("large"), EXTRA_LARGE("extra_large"), XX_LARGE("xx_large");

    private final String value;

    CpuLpFontSize(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
