/*
 * Keeps, for one cpId and cpChannelId pair, a list of high-quality news ids that is stored as JSON
 * in HighQualityPrefs and held in one cached bean. refreshIfNeed copies the server's version,
 * switch and count into that bean. When the switch is on and version is above dataVersion, it
 * fetches ids for a date window, drops ones that already have exposure records, and saves the
 * rest. getHighNewsIds then takes up to newsCount ids per call from the front of the stored list
 * and saves the shorter list. Both public methods lock on the task, so they work on the same bean.
 */
package com.smart.system.infostream.ui.newscard.highquality;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import b3.a_2;

import com.smart.system.commonlib.m_2;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.network.k_2;
import com.smart.system.commonlib.o_2;
import com.smart.system.commonlib.r;
import com.smart.system.commonlib.v_2;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.data.db.AbsExpNewsBean;
import com.smart.system.infostream.data.db.DbExpNewsUtils;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.network.Constants;
import com.smart.system.infostream.network.Service;
import com.smart.system.infostream.ui.newscard.RecentReqDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import k3.d_2;

/**
 * <pre>
 * 类的介绍：高质量推荐处理类
 * </pre>
 */
public class HighQualityTask {
    /**
     * Adds the identity hash to the source ids, so logs from two tasks with the same source can be
     * told apart.
     */
    private final String TAG;
    private final int cpId;
    private final String cpChannelId;

    /**
     * Loaded once by readHighQualityConfig. All later reads, edits and saves use this same
     * instance, so a change made by one method is seen by the other.
     */
    private HighQualityNewsConfigBean mHighQualityConfig;
    /**
     * Set before the request is handed off and cleared at the end of it. While it is true,
     * refreshIfNeed returns at once, so a task has at most one request in flight.
     */
    private boolean mIsRequesting;

    public HighQualityTask(int cpId, String cpChannelId) {
        TAG = "HighQualityTask-" + cpId + "-" + cpChannelId + "-" + Integer.toHexString(hashCode());
        this.cpId = cpId;
        this.cpChannelId = cpChannelId;
    }

    /**
     * 获取结束时间：最近有效刷新日期的前一天
     */
    private Date getEndDate() {
        // Keeps the time of day. Example: a last date of the 10th at 09:00 gives the 9th at 09:00.
        // With no recorded date, the day before now is used.
        Date date = RecentReqDateUtils.getInstance().getLastDate(SmartInfoStream.getAppCtx());
        if (date == null) {
            date = new Date();
        }

        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        cl.add(Calendar.DAY_OF_MONTH, -1);

        return cl.getTime();
    }

    /**
     * 获取开始时间：当前日期的前30天
     */
    private Date getStartDate() {
        Calendar cl = Calendar.getInstance();
        // Example: called on the 31st, this gives the 1st of the same month at the current time.
        cl.add(Calendar.DAY_OF_MONTH, -30);
        return cl.getTime();
    }

    /**
     * 判断配置是否发生变化
     */
    private boolean isConfigChanged(HighQualityNewsConfigBean localConfig, InfoStreamListResponse.HighQualityConfig serverConfig) {
        // Only these three fields are compared. dataVersion and the stored ids never count as a
        // change.
        return localConfig.getVersion() != serverConfig.version
                || localConfig.getHighQualitySwitch() != serverConfig.highQualitySwitch
                || localConfig.getNewsCount() != serverConfig.newsCount;
    }

    @NonNull
    private HighQualityNewsConfigBean readHighQualityConfig() {
        // A missing or unparsable stored value gives a new bean instead of null, which is what
        // lets the method be marked NonNull.
        if (mHighQualityConfig == null) {
            String configJson = HighQualityPrefs.get().i(SmartInfoStream.getAppCtx(), HighQualityPrefs.prefKeyHighQualityConfig(cpId, cpChannelId), null);
            HighQualityNewsConfigBean bean = r.c(configJson, HighQualityNewsConfigBean.class);
            if (bean != null) {
                mHighQualityConfig = bean;
            } else {
                mHighQualityConfig = new HighQualityNewsConfigBean();
            }
        }
        return mHighQualityConfig;
    }

    private void writeHighQualityConfig(HighQualityNewsConfigBean config) {
        // Saves the whole bean, including newsIds and dataVersion, over the previous value under
        // the same key.
        String json = r.e(config);
        HighQualityPrefs.get().n(SmartInfoStream.getAppCtx(), HighQualityPrefs.prefKeyHighQualityConfig(cpId, cpChannelId), json);
    }

    @Nullable
    @WorkerThread
    public synchronized List<String> getHighNewsIds() {
        // Stays null when the switch is not 1, newsCount is not positive or the stored list is
        // empty. If an exception is caught, whatever has been gathered so far is returned.
        List<String> highNewsIds = null;
        try {
            HighQualityNewsConfigBean newsConfigBean = readHighQualityConfig();
            if (DebugLogUtil.isLogcatEnable()) {
                d_2.c(TAG, "getHighNewsIds %s", newsConfigBean);
            }
            boolean configChanged = false;

            if (newsConfigBean.getHighQualitySwitch() == 1 && newsConfigBean.getNewsCount() > 0 ) {
                List<String> highQualityNewsIds = newsConfigBean.getNewsIds();
                // 这里先过滤一遍已经曝光过的高质量内容
                if (!com.smart.system.commonlib.k_2.T(highQualityNewsIds)) {
                    // After the check, an entry with a non-null getExpNewsBean() is taken out of
                    // the stored list. remove(Object) only drops the first copy of a repeated id.
                    List<AbsExpNewsBean> hqAbsExpNewsBeans = com.smart.system.commonlib.k_2.j(highQualityNewsIds, AbsExpNewsBean::new);
                    DbExpNewsUtils.checkExpNewsBean("HighQuality", hqAbsExpNewsBeans, false);
                    for (int i = 0; i < hqAbsExpNewsBeans.size(); i++) {
                        AbsExpNewsBean expNewsBean = hqAbsExpNewsBeans.get(i);
                        if (expNewsBean.getExpNewsBean() != null) {
                            highQualityNewsIds.remove(expNewsBean.getId());
                            configChanged = true;
                            DebugLogUtil.d(TAG, "getHighNewsIds 删除已曝光数据：%s", expNewsBean.getExpNewsBean());
                        }
                    }
                    if (DebugLogUtil.isLogcatEnable()) {
                        d_2.c(TAG, "getHighNewsIds 过滤完已重复曝光内容%s", highQualityNewsIds);
                    }
                }
                if (!com.smart.system.commonlib.k_2.T(highQualityNewsIds)) {
                    highNewsIds = new ArrayList<>();
                    // 这里每次读取都会从配置中移除已取出的新闻
                    for (int i = 0; i < newsConfigBean.getNewsCount() && highQualityNewsIds.size() > 0; i++) {
                        String removeId = highQualityNewsIds.remove(0);
                        highNewsIds.add(removeId);
                        configChanged = true;
                    }
                }
                // Saves only when ids were filtered out or handed out, so an unchanged list is
                // never rewritten.
                if (configChanged) {
                    writeHighQualityConfig(newsConfigBean);
                }
            }
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "getHighNewsIds", e);
        }

        return highNewsIds;
    }

    /**
     * 刷新检查
     */
    public synchronized void refreshIfNeed(@NonNull InfoStreamListResponse.HighQualityConfig serverConfig, o_2<Boolean> callback) {
        if (mIsRequesting) {
            DebugLogUtil.d(TAG, "refreshIfNeed 正在请求... return");
            return;
        }
        final HighQualityNewsConfigBean localConfig = readHighQualityConfig();
        boolean isChanged = isConfigChanged(localConfig, serverConfig);
        if (DebugLogUtil.isLogcatEnable()) {
            d_2.c(TAG, "refreshIfNeed 本地:%s", localConfig);
            d_2.c(TAG, "refreshIfNeed 服务端配置是否发生变化[%s], 服务端配置:%s", isChanged, serverConfig);
        }
        // dataVersion is kept as it was. A raised server version therefore leaves version above
        // dataVersion, which starts the fetch below.
        if (isChanged) {// 配置是否发生变化
            localConfig.setVersion(serverConfig.version);
            localConfig.setHighQualitySwitch(serverConfig.highQualitySwitch);
            localConfig.setNewsCount(serverConfig.newsCount);
            writeHighQualityConfig(localConfig);// 保存配置
        }

        // 开关处于关闭状态
        if (localConfig.getHighQualitySwitch() == 0) {
            DebugLogUtil.d(TAG, "refreshIfNeed 开关是[关闭] return");
            if (DebugLogUtil.isLogcatEnable()) {
                a_2.d("【高质】%d-%s 开关是[关闭]", cpId, cpChannelId);
            }
            return;
        }
        // 版本是最新的，无需刷新
        if (localConfig.getVersion() <= localConfig.getDataVersion()) {
            DebugLogUtil.d(TAG, "refreshIfNeed 版本已更新 return");
            if (DebugLogUtil.isLogcatEnable()) {
                a_2.d("【高质】%d-%s 数据已更新", cpId, cpChannelId);
            }
            return;
        }

        Date startDate = getStartDate();
        Date endDate = getEndDate();
        DebugLogUtil.d(TAG, "refreshIfNeed startDate:%s, endDate:%s", startDate, endDate);

        // Passes when the last request date is 29 or fewer days back. Example: on the 31st, the
        // start is the 1st. A last date of the 1st gives an end on the previous month's last day,
        // which is before the start, so nothing is fetched.
        if (endDate == null || startDate.after(endDate)) { // 考虑到endDate即startDate，所以不返回等于的情况
            DebugLogUtil.d(TAG, "refreshIfNeed 日期不合法 return");
            return;
        }

        // Set here, under the task's lock, before the request is handed off. The line at the end
        // of the lambda clears it.
        mIsRequesting = true;
        // 已通过验证，执行请求
        v_2.c(() -> {
            String startTime = ((SimpleDateFormat) m_2.b.get()).format(startDate);
            String endTime = ((SimpleDateFormat) m_2.b.get()).format(endDate);
            DebugLogUtil.d(TAG, "refreshIfNeed startTime:%s, endTime:%s", startTime, endTime);
            JsonResult<List<String>> response = (JsonResult<List<String>>) k_2.g(Service.INSTANCE.getHighNewsIds(startTime, endTime,
                    String.valueOf(cpId), cpChannelId, Constants.getBaseQuery())).a();
            // A null or failed response leaves dataVersion below version, so the next
            // refreshIfNeed tries again. The callback gets false.
            if (response != null && response.isSuccessful()) {
                List<String> highNewsIds = new ArrayList<>();
                if (!com.smart.system.commonlib.k_2.T(response.getData())) {
                    List<AbsExpNewsBean> hqAbsExpNewsBeans = com.smart.system.commonlib.k_2.j(response.getData(), AbsExpNewsBean::new);
                    DbExpNewsUtils.checkExpNewsBean("HighQuality", hqAbsExpNewsBeans, false);
                    for (int i = 0; i < hqAbsExpNewsBeans.size(); i++) {
                        AbsExpNewsBean expNewsBean = hqAbsExpNewsBeans.get(i);
                        // This is the reverse of the filter in getHighNewsIds: only ids without an
                        // exposure record are kept.
                        if (expNewsBean.getExpNewsBean() == null) {
                            highNewsIds.add(expNewsBean.getId());
                        }
                    }
                }

                // Making dataVersion equal version makes the version check below return early
                // until the server sends a higher version. An empty or null result still does this
                // and replaces the stored ids with an empty list. The shared bean is changed and
                // saved under the task's lock, which getHighNewsIds also holds.
                synchronized (HighQualityTask.this) {
                    localConfig.setDataVersion(localConfig.getVersion());// 更新数据版本号
                    localConfig.setNewsIds(highNewsIds);
                    writeHighQualityConfig(localConfig);// 保存配置
                }
                o_2.call(v_2.a(), callback, true);
            } else {
                o_2.call(v_2.a(), callback, false);
            }
            // Reached on both the success and the failure path, after the callback has been
            // called.
            mIsRequesting = false;
        });
    }
}
