/*
 * Static helpers for the video cache: a lock-free request-id counter, an http/https URL check, a
 * locale-aware format wrapper, and reporting to the uploader, the analytics agent and the event
 * tracker. reportMalformedUrl, reportCacheException and reportVideoUrlRequest catch and drop any
 * Exception, so a failed report never reaches the caller. scheduleLogUpload returns at once and
 * uploads the cache logs two seconds later. The two event reporters clean the URL before sending
 * it, and they add tName only to the map given to EventTracker.
 */
package com.smart.system.videoplayer.videocache;

import android.text.TextUtils;
import android.util.Log;

import com.smart.system.commonlib.CommonLibConfig;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.HandlerUtils;
import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.commonlib.data.DataParams;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.AnalyticsAgent;
import analytics.AnalyticsUtils;
import tracking.EventTracker;
import upload.DataUploader;
import uploadbean.ApiBody;
import videocache.VideoCacheLogger;

public class VideoCacheUtils {

    /**
     * 为所有请求生成唯一id
     */
    public static int nextRequestId(AtomicInteger sNextRequestId) {
        // Compare-and-set retry loop. If another thread changes the counter between get and
        // compareAndSet, the CAS fails and the loop reads again, so concurrent callers get
        // distinct values until the counter wraps. The old value is returned: a counter at
        // 0xFFFFFF returns 0xFFFFFF and stores 1.
        for (; ; ) {
            int result = sNextRequestId.get();
            // Wrap around to 1 after 0xFFFFFF.
            int newValue = result + 1;
            if (newValue > 0xFFFFFF) newValue = 1;
            if (sNextRequestId.compareAndSet(result, newValue)) return result;
        }
    }

    /**
     * 是否是http、https url
     */
    public static boolean isHttpUrl(String url) {
        boolean ret = false;
        if (url != null && (!url.isEmpty())) {
            try {
                URL netUrl = new URL(url);
                String protocol = netUrl.getProtocol();
                if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
                    return false;
                }
                String host = netUrl.getHost();
                if (host != null && !host.isEmpty()) {
                    ret = true;
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }


    private static void uploadCacheLogs(String url) {
        // Reads the entries HttpUrlLogger holds for this url. With none, it logs and returns
        // without an upload.
        List logList = HttpUrlLogger.getInstance().getLogs(url);
        if (CommonUtils.isEmpty(logList)) {
            VideoCacheLogger.logDebugFormat("zhangsan", "uploadLogs 没有日志");
            return;
        }
        Log.d("zhangsan", "uploadVideoCacheLogs " + logList.size());
        // The whole list goes as the data of a single ApiBody typed "videoCacheLogs".
        ApiBody entity = new ApiBody<>();
        entity.setType("videoCacheLogs");
        entity.setData(logList);
        DataUploader.upload(entity);
    }

    public static String format(String format, Object... args) {
        try {
            // A bad pattern or mismatched arguments make String.format throw, and null is returned
            // instead, so callers must handle null.
            return String.format(Locale.getDefault(), format, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 上传视频缓存相关日志
     */
    public static void scheduleLogUpload(String url) {
        // Nothing is scheduled while HttpUrlLogger is disabled. The logs are read when the delayed
        // task runs, so entries logged for this url during the next 2000 ms are included.
        if (!HttpUrlLogger.isEnabled()) return;
        HandlerUtils.getHandler().postDelayed(() -> {
            uploadCacheLogs(url);
        }, 2000);
    }

    public static void reportMalformedUrl(String url, String exceptionScene) {
        try {
            // Sends the raw url and the scene label as a "malformedUrl" upload. Any failure while
            // building or uploading is dropped.
            ApiBody apiBody = new ApiBody<>();
            apiBody.setType("malformedUrl");
            apiBody.setData(new DataParams<>()
                    .add("url", url)
                    .add("exceptionScene", exceptionScene));
            DataUploader.upload(apiBody);
        } catch (Exception e) {
        }
    }


    /**
     * 上报缓存异常
     */
    public static void reportCacheException(String callScene, String url,
                                            int reqCount, String tName, int availableStorage, Map<String, String> extra) {
        try {
            if (url != null) {
                // 替换掉非法字符
                url = url.replaceAll("[^A-Za-z0-9.]", "_");
            }
            // reqCount is capped, so 812 is reported as 500. The extra entries are put after the
            // fixed keys.
            DataMap values = DataMap.create()
                    .putString("callScene", callScene)
                    .putString("channel", CommonLibConfig.getInstance().getChannel())
                    .putInt("reqCount", Math.min(reqCount, 500))
                    .putInt("availableStorage", availableStorage) // 存储空间
                    .putString("domainFromUrl", url);
            if (extra != null) {
                values.putAll(extra);
            }
            AnalyticsUtils.addCommonParams(values);
            AnalyticsAgent.onEvent(CommonLibConfig.getContext(), "video_cache_exception", values);
            // tName is put only on the map returned by DataMap.copyOf, and that map alone goes to
            // EventTracker.
            DataMap values1 = DataMap.copyOf(values);
            values1.putString("tName", tName);
            EventTracker.onEvent("video_cache_exception", values1);
        } catch (Exception e) {
        }
    }

    public static void reportCacheEvent(String type, String url, String callScene,
                                        int reqCount, String errorMessage, int availableStorage, Map<String, String> extra) {
    }

    /**
     * 上报视频地址请求
     */
    static final void reportVideoUrlRequest(String callScene, String url,
                                            Integer statusCode, Boolean redirected,
                                            String redirectedUrl, Integer redirectCount,
                                            long rangeStart, String exception, String tName,
                                            int availableStorage,
                                            Map<String, String> extra) {
        try {
            if (url != null) {
                // url替换掉特殊字符
                url = url.replaceAll("[^A-Za-z0-9.]", "_");
            }
            // A statusCode of 404 also yields statusCode2 "code_404". A non-empty redirectedUrl is
            // sent only as the marker "valueNonNull". offset is "true" only when rangeStart is
            // above 0, so both 0 and negative starts give "false".
            DataMap values = DataMap.create()
                    .putString("callScene", callScene)
                    .putString("domainFromUrl", url)
                    .putInteger("statusCode", statusCode)
                    .putString("statusCode2", statusCode != null ? "code_" + statusCode : null)
                    .putBoolean("redirected", redirected)
                    .putString("redirectedUrl", !TextUtils.isEmpty(redirectedUrl) ? "valueNonNull" : null)
                    .putInteger("redirectCount", redirectCount)
                    .putString("offset", String.valueOf(rangeStart > 0L))
                    .putInt("availableStorage", availableStorage) // 存储空间
                    .putString("errorMessage", exception);
            if (extra != null) {
                values.putAll(extra);
            }
            // networkState is looked up only when an exception message is present.
            if (!TextUtils.isEmpty(exception)) {
                values.putString("networkState", AnalyticsUtils.getNetworkState(CommonLibConfig.getContext()));
            }
            AnalyticsUtils.addCommonParams(values);
            AnalyticsAgent.onEvent(CommonLibConfig.getContext(), "req_video_url", values);
            DataMap values1 = DataMap.copyOf(values);
            values1.putString("tName", tName);
            EventTracker.onEvent("req_video_url", values1);
        } catch (Exception e) {
        }
    }

}
