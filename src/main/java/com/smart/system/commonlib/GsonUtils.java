package com.smart.system.commonlib;

/** JSON through Gson under another name: JsonUtils. */
public class GsonUtils extends JsonUtils {
}
