package com.smart.app.jijia.xin.todayNews;

/** The app's preference store under another name: util.PrefsUtil. */
public class PrefsUtils extends util.PrefsUtil {
}
