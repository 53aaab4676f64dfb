package com.smart.app.jijia.xin.todayNews.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date formats, one instance per thread (SimpleDateFormat is not thread-safe). */
public class DateFormats {
    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd", Locale.US));
}
