package com.smart.system.commonlib;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON parsing that answers null for text that is not the given type.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
