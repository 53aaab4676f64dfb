package com.smart.system.infostream;

import com.smart.system.commonlib.AppSettings;
import com.smart.system.commonlib.ReviewUtils;

/**
 * The news SDK's switches.
 */
public class InfoStreamManager {

    public static boolean isAuditMode() {
        return ReviewUtils.isReviewMode();
    }

    public static boolean isAdFree() {
        return AppSettings.isAdFree();
    }
}
