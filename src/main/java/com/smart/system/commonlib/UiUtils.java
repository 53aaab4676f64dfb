package com.smart.system.commonlib;

/**
 * ViewUtils under the name the player's views use.
 */
public class UiUtils extends ViewUtils {
}
