/*
 * Process-wide singleton that keeps recent diagnostic text for the video cache in memory. log
 * formats a timestamped line with pid, tid and thread name and files it under its url, or in a
 * shared 50-entry list when the url is empty; getLogs returns one url's lines followed by the
 * shared ones. getRecord separately keeps a UrlLogger of request times per url. Two locks guard
 * the two groups of collections, which are not synchronized themselves.
 */
package com.smart.system.videoplayer.videocache;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.smart.system.commonlib.CommonUtils;
import com.smart.system.infostream.InfoStreamManager;

import common.LogUtil;
import videocache.UrlLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpUrlLogger {
    /**
     * Guards urlRecords only; logLock guards ungroupedLogs and urlToLogs, so recording requests
     * never waits on logging.
     */
    private final Object recordLock = new Object();
    private final Object logLock = new Object();

    /**
     * One formatter per thread: SimpleDateFormat is not safe to share between caching threads.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM.dd HH:mm:ss.SSS", Locale.UK);
        }
    };

    /**
     * One Date per thread, reset before each use, so log allocates no new Date.
     */
    private static final ThreadLocal<Date> threadDate = new ThreadLocal<Date>() {
        @Override
        protected Date initialValue() {
            return new Date();
        }
    };

    private FixedSizeList<String> ungroupedLogs = new FixedSizeList<>(50);

    /**
     * Access-ordered, so get counts as use; adding a 51st url drops the least recently used
     * record.
     */
    private final Map<String, UrlLogger> urlRecords = new LinkedHashMap<String, UrlLogger>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, UrlLogger> eldest) {
            return size() > 50;
        }
    };

    /**
     * Same access-order eviction but keeping 4 urls, while each url's own list has no cap; a get
     * from getLogs or log refreshes that url.
     */
    private final LinkedHashMap<String, List<String>> urlToLogs = new LinkedHashMap<String, List<String>>(4, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
            return size() > 4;
        }
    };

    /**
     * Creates the record on a url's first call and appends the request time on every call, the
     * first included.
     */
    public UrlLogger getRecord(String url, long requestTime) {
        synchronized (recordLock) {
            UrlLogger urlRecord = urlRecords.get(url);
            if (urlRecord == null) {
                urlRecord = new UrlLogger(url);
                urlRecords.put(url, urlRecord);
            }

            urlRecord.addRequestTime(requestTime);
            return urlRecord;
        }
    }

    public List<String> getLogs(String url) {
        synchronized (logLock) {
            if (LogUtil.DEBUG) {
                Log.d("devuser", "getLogs url:" + url + ", mUrlToLogs size:" + urlToLogs.size() + " mUngroupedLogs size:" + ungroupedLogs.size());
            }

            if (LogUtil.DEBUG) {
                for (Map.Entry<String, List<String>> entry : urlToLogs.entrySet()) {
                    String key = entry.getKey();
                    List<String> values = entry.getValue();
                    Log.d("devuser", "getLogs url:" + key + ", 日志个数:" + values.size());
                }
            }

            // A new list, so callers can keep it after the lock is released.
            List<String> logs = new ArrayList<>();

            List<String> urlLogs = urlToLogs.get(url);
            if (!CommonUtils.isEmpty(urlLogs)) {
                logs.addAll(urlLogs);
            }

            if (!CommonUtils.isEmpty(ungroupedLogs)) {
                logs.addAll(ungroupedLogs);
            }

            return logs;
        }
    }

    public void log(String threadInfo, String url, String msg) {
        try {
            Date date = threadDate.get();
            if (date == null) {
                return;
            }

            if (msg == null) {
                return;
            }

            // Formatting is done before taking logLock, so the lock covers only the list update.
            date.setTime(System.currentTimeMillis());
            StringBuffer log = new StringBuffer();
            log.append(dateFormat.get().format(date)).append(" ").append(Process.myPid()).append(" ").append(Process.myTid()).append(" ").append(Thread.currentThread().getName()).append(" ").append(threadInfo).append(": ").append(msg);

            synchronized (logLock) {
                if (TextUtils.isEmpty(url)) {
                    ungroupedLogs.add(log.toString());
                    return;
                }

                List<String> logs = urlToLogs.get(url);
                if (logs == null) {
                    logs = new ArrayList<>();
                    urlToLogs.put(url, logs);
                }
                logs.add(log.toString());
            }
        } catch (Exception e) {
            if (LogUtil.DEBUG) {
                Log.d("devuser", "print Exception:" + e);
            }
        }
    }

    private HttpUrlLogger() {

    }

    public static HttpUrlLogger getInstance() {
        return HttpUrlLogger.InstanceHolder.instance;
    }

    /**
     * The instance is built on the first getInstance call, and class initialization makes that
     * happen once.
     */
    private static class InstanceHolder {
        private static HttpUrlLogger instance = new HttpUrlLogger();
    }

    public static boolean isEnabled() {
        return InfoStreamManager.getInstance().isLogEnabled();
    }
}
