package com.smart.system.commonlib;

/** View helpers under another name: ViewUtils. */
public class UiUtils extends ViewUtils {
}
