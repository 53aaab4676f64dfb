/*
 * Holds the remote configuration in a process-wide singleton, loaded from preferences at init and
 * refreshed over the network on a background thread. init restores the cached JSON and requests
 * again when the config is missing or default, or was fetched on another day or under another
 * version string. getCfg requests only when the held config is missing or default. requestCfgAsync
 * saves a successful result with its request stamp and posts an FnRunnable to the main thread.
 * That runnable clears requesting, replaces cfgResponse on non-null results and notifies
 * listeners. While a request is in flight, getCfg attaches a one-shot listener instead of starting
 * another request.
 */
package com.smart.app.jijia.xin.todayNews;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.xin.todayNews.network.NetException;
import com.smart.app.jijia.xin.todayNews.network.JsonHolder;
import com.smart.app.jijia.xin.todayNews.network.api.CfgRequestApi;
import com.smart.app.jijia.xin.todayNews.utils.DateFormats;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;

import app.config.CfgDto;
import app.config.RemoteConfigResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务端配置管理
 *
 */
public class SerCfgManager {
    private static String TAG = "SerCfgManager";
    private static SerCfgManager INSTANCE = new SerCfgManager();
    private boolean initialized = false;
    /**
     * Set just before a request starts and cleared in its result runnable, which mainHandler runs
     * on the main thread.
     */
    private boolean requesting = false;
    /**
     * Starts as new RemoteConfigResult(true), the same value a failed first request posts, so
     * getters have an object before init.
     */
    private RemoteConfigResult cfgResponse = new RemoteConfigResult(true);
    private Handler mainHandler;// 主线程Handler
    private ArrayList<CfgChangedListener> listeners = new ArrayList<>();

    private SerCfgManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static SerCfgManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on the worker thread from startRequest; a NetException becomes a null result instead of
     * propagating.
     */
    private void requestCfgAsync(String reqDate, FnRunnable<RemoteConfigResult> fnRunnable, boolean initRequest) {
        RemoteConfigResult cfgGetResponse;
        try {
            cfgGetResponse = new CfgRequestApi().request();
        } catch (NetException e) {
            cfgGetResponse = null;
            DebugLogUtil.log(TAG, "reqCfgAsync NetException " + e);
        }

        if (cfgGetResponse != null) {
            // The cache is written only on success, so a failed request keeps the previously
            // stored config and request stamp.
            PrefsUtils.putString("ser_cfg", JsonHolder.GSON.toJson(cfgGetResponse));
            Map<String, String> map = new HashMap<>();
            map.put("reqDate", reqDate);
            // The stamp pairs the request date with the literal version string that init compares,
            // so init requests again when either differs.
            map.put("versionName", "1.1.2.f");
            PrefsUtils.putString("last_req_ser_cfg_time", JsonUtils.toJson(map));
            mainHandler.post(fnRunnable.setArg(cfgGetResponse));    // 主线程中执行
        } else {
            // initRequest, which is passed as defaultResp, decides whether a failure posts a fresh
            // default result or null. Either way the runnable still runs, so requesting is
            // cleared.
            if (initRequest) {
                RemoteConfigResult defaultCfgResponse = new RemoteConfigResult(true);
                mainHandler.post(fnRunnable.setArg(defaultCfgResponse));
            } else {
                mainHandler.post(fnRunnable.setArg(null));
            }
        }
    }


    private void notifyCfgChanged(@Nullable RemoteConfigResult data) {
        DebugLogUtil.log(TAG, "notifyCfgChanged mCfgChangedListeners:" + listeners.size());
        // Iterates over a copy because getCfg's one-shot listener removes itself during dispatch,
        // which would otherwise throw ConcurrentModificationException.
        for (CfgChangedListener listener : new ArrayList<>(listeners)) {
            listener.onCfgChanged(data);
        }
    }

    private void startRequest(String reqDate, boolean defaultResp, FnRunnable<RemoteConfigResult> runnable) {
        new Thread(() -> requestCfgAsync(reqDate, runnable, defaultResp)).start();
    }

    public void getCfg(@Nullable CfgRequestCallback callback) {
        DebugLogUtil.log(TAG, "getCfg:" + cfgResponse + ", mIsRequestingCfg:" + requesting);
        // 配置数据为默认的，则请求配置
        if (cfgResponse == null || cfgResponse.isDefault()) {
            // In the in-flight case, the caller gets onStart now and onFinished later, through a
            // listener that removes itself after the first notification.
            if (requesting) {
                DebugLogUtil.log(TAG, "getCfg 已经在请求数据");
                if (callback != null) {
                    callback.onStart();
                }
                addCfgChangedListener(new CfgChangedListener() {
                    @Override
                    public void onCfgChanged(@Nullable RemoteConfigResult data) {
                        DebugLogUtil.log(TAG, "getCfg onCfgChanged");
                        removeCfgChangedListener(this);
                        if (callback != null) {
                            // Reports code 0 with the notified data; when the notification comes
                            // from init's request, that data is null after a failed refresh.
                            callback.onFinished(data, 0);
                        }
                    }
                });
            } else {
                boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(MyApplication.getInstance());
                if (!isNetworkAvailable) {
                    DebugLogUtil.log(TAG, "getCfg 无网络");
                    if (callback != null) {
                        // Code 1 means no network; no request is made and the data is null.
                        callback.onFinished(null, 1);
                    }
                } else {
                    DebugLogUtil.log(TAG, "getCfg 开始请求...");
                    if (callback != null) {
                        callback.onStart();
                    }
                    requesting = true;
                    String reqDate = DateFormats.DATE_FORMAT.get().format(new Date());
                    // Passing true makes a failure deliver a default result instead of null.
                    startRequest(reqDate, true, new FnRunnable<RemoteConfigResult>() {
                        @Override
                        public void onResult(@Nullable RemoteConfigResult r) {
                            DebugLogUtil.log(TAG, "getCfg 请求结束 " + r);
                            requesting = false;
                            if (r != null) {
                                cfgResponse = r;
                            }

                            // Listeners receive the held config, which keeps its previous value
                            // when r is null, while the callback below gets r itself.
                            notifyCfgChanged(cfgResponse);

                            if (callback != null) {
                                callback.onFinished(r, 0);
                            }
                        }
                    });
                }
            }
        } else {
            // A non-default config is answered synchronously with code 0 and no onStart.
            if (callback != null) {
                callback.onFinished(cfgResponse, 0);
            }
        }
    }

    public interface CfgChangedListener {
        void onCfgChanged(@Nullable RemoteConfigResult data);
    }

    /**
     * onResult() forwards to onFinished with code 0. Subclasses override onStart and onFinished.
     */
    public static class CfgRequestCallback extends FnRunnable<RemoteConfigResult> {
        @Override
        public final void onResult(@Nullable RemoteConfigResult data) {
            onFinished(data, 0);
        }

        public void onStart() {

        }

        public void onFinished(RemoteConfigResult data, int code) {
        }
    }

    /**
     * Only the first call reads the cache and may start a request; later calls return at once.
     */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        String lastJson = PrefsUtils.getString("ser_cfg", null);
        String lastCfgReqTime = PrefsUtils.getString("last_req_ser_cfg_time", null);
        // If fromJson yields null, both checks below treat the stamp as stale.
        Map<String, String> map = JsonUtils.fromJson(lastCfgReqTime, new TypeToken<Map<String, String>>() {
        }.getType());
        String curReqDate = DateFormats.DATE_FORMAT.get().format(new Date());
        DebugLogUtil.log(TAG, "init lastJson " + lastCfgReqTime + ", curDate:" + curReqDate);
        if (!TextUtils.isEmpty(lastJson)) {
            try {
                // On an exception the earlier default result stays in place; a null parse result
                // makes need2ReqCfg true.
                cfgResponse = JsonUtils.fromJson(lastJson, RemoteConfigResult.class);
            } catch (Exception e) {
                DebugLogUtil.log(TAG, "init fromJson " + e);
            }
        }

        // For example, a stamp with yesterday's reqDate and the matching version string still
        // triggers a request, because changedDate is true.
        boolean changedDate = map == null || !curReqDate.equals(map.get("reqDate"));
        boolean update = map == null || !"1.1.2.f".equals(map.get("versionName"));

        // 没有数据、数据跟缓存的日期不一样或版本变化，则重新请求
        boolean need2ReqCfg = cfgResponse == null || cfgResponse.isDefault() || changedDate || update;
        if (need2ReqCfg) {
            boolean isNetworkAvailable = NetWorkUtils.isNetworkAvailable(MyApplication.getInstance());
            // With no network, nothing is requested and requesting stays false, so a later getCfg
            // can try again while the config is still default.
            if (isNetworkAvailable) {
                requesting = true;
                // True only when there is no usable cache; a failed refresh of a valid cache then
                // posts null and keeps the cached config.
                boolean defaultResp = cfgResponse == null || cfgResponse.isDefault();
                startRequest(curReqDate, defaultResp, new FnRunnable<RemoteConfigResult>() {
                    @Override
                    public void onResult(@Nullable RemoteConfigResult data) {
                        requesting = false;
                        if (data != null) {
                            cfgResponse = data;
                        }

                        // Unlike getCfg's path, listeners here receive the raw result, which is
                        // null when a refresh of a valid cache fails.
                        notifyCfgChanged(data);
                    }
                });
            }
        }
    }

    public CfgDto getCfgDto() {
        return cfgResponse.getConfig();
    }

    public void addCfgChangedListener(CfgChangedListener listener) {
        // Null and duplicate listeners are ignored, so each listener is notified at most once per
        // change.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeCfgChangedListener(CfgChangedListener listener) {
        listeners.remove(listener);
    }

    public RemoteConfigResult getCfgResponse() {
        return cfgResponse;
    }

    public boolean isMinorsModeAutoShow() {
        return cfgResponse != null && cfgResponse.getConfig().isMinorsModeAutoShow();
    }

    public boolean isBwTheme() {
        CfgDto cfgDTO = getCfgDto();
        if (cfgDTO != null) {
            return cfgDTO.isBwTheme();
        }
        return false;
    }

    @NonNull
    public String getQqKey() {
        // Falls back to the literal key when the config is missing or its key is empty.
        return cfgResponse == null || TextUtils.isEmpty(cfgResponse.getConfig().getQqKey()) ? "YOUR_QQ_KEY" : cfgResponse.getConfig().getQqKey();
    }

    @Nullable
    public String getBwThemeEndDate() {
        CfgDto cfgDTO = getCfgDto();
        if (cfgDTO != null) {
            return cfgDTO.getBwThemeEndDate();
        }
        return null;
    }
}
