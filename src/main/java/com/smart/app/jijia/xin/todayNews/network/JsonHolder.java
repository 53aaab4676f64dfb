package com.smart.app.jijia.xin.todayNews.network;

import com.google.gson.Gson;

/** The app's shared Gson. */
public class JsonHolder {
    public static final Gson GSON = new Gson();
}
