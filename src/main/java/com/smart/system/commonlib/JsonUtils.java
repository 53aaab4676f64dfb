package com.smart.system.commonlib;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON through Gson; a null or unreadable text gives null. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
