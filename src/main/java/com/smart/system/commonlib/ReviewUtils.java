package com.smart.system.commonlib;

/**
 * Whether the app runs in an app market's review, which shows no ads. Nothing in this build turns
 * it on.
 */
public class ReviewUtils {

    public static boolean isReviewMode() {
        return false;
    }
}
