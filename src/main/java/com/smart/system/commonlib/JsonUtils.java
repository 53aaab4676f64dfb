package com.smart.system.commonlib;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON through Gson; a null text gives null, an unreadable one throws JsonSyntaxException. */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
