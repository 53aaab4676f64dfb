package com.smart.system.commonlib;

import android.content.Context;

import com.smart.app.jijia.xin.todayNews.R;

/**
 * The common library's settings, given by the app at start.
 */
public class CommonLibConfig {

    private static final CommonLibConfig INSTANCE = new CommonLibConfig();

    private Context context;

    public static CommonLibConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /**
     * The app's server: the system property server.url where it is set (the tests and the start
     * command set it to the stand-in server), else the string resource server_url.
     */
    public String getServerUrl() {
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            url = context.getString(R.string.server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
