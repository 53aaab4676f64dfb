/*
 * Keeps one saved playback position per play URL in a private SharedPreferences file, each entry
 * keyed by the URL with a small JSON value holding the save time and the position. One shared
 * instance loads all entries once into an in-memory list sorted oldest first. It then answers
 * reads from that list and writes each save to both the list and the preferences. putLong and
 * getLong, the KeyValueStore entry points, forward to setProgress and getProgress with the context
 * from ContextHolder. The list is touched only under one lock, while preference writes run after
 * the lock is released and are applied in the background.
 */
package com.smart.system.videoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.ContextHolder;
import com.smart.system.videoplayer.videoplayer.player.KeyValueStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import logging.AppLogger;

/**
 * 描述：视频播放进度记录
 */
public class PlayHistoryManager extends KeyValueStore {

    /**
     * When false, getProgress returns 0 and setProgress returns without saving anything.
     */
    private static boolean enabled = true;
    /**
     * In-memory copy of the stored records, filled on first use by getHistory, oldest first
     * because loading sorts by time and new records are appended at the end.
     */
    private List<HistoryRecord> history;
    private final Object lock = new Object();
    /**
     * Name of the private preferences file; every key in it is a play URL.
     */
    private static String PREFS_NAME = "com_smart_system_videoplayer_play_history";


    /**
     * The holder class is initialised only when getInstance first reads it, and class loading runs
     * that initialiser once, so one instance is shared.
     */
    private static class SingletonHolder {
        private static PlayHistoryManager instance = new PlayHistoryManager();
    }

    private PlayHistoryManager() {

    }

    public static PlayHistoryManager getInstance() {
        return PlayHistoryManager.SingletonHolder.instance;
    }


    private SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }


    @Nullable
    private HistoryRecord findRecord(@Nullable List<HistoryRecord> records, String url) {
        // Searches from the end so the newest record for a URL wins. setProgress removes a URL's
        // record before appending its new one, so each URL has one record.
        if (records != null && url != null) {
            for (int i = records.size() - 1; i >= 0; i--) {
                HistoryRecord item = records.get(i);
                if (url.equals(item.url)) {
                    return item;
                }
            }
        }
        return null;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a record from one preference entry: the key becomes the URL and the value is JSON as
     * written by buildJson. Missing fields read as 0, and a value that is not a JSON object gives
     * null, which loadHistory skips.
     */
    @Nullable
    private static HistoryRecord parseRecord(String k, String v) {
        try {
            JSONObject value = new JSONObject(v);
            HistoryRecord record = new HistoryRecord();
            record.url = k;
            record.time = value.optLong("time");
            record.progress = value.optLong("progress");
            return record;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Reads every entry in the file, keeps String values that parse, and sorts them by save time
     * ascending so index 0 is the oldest. Any exception is printed and the records gathered so far
     * are returned, so the result is never null.
     */
    @NonNull
    private ArrayList<HistoryRecord> loadHistory(Context context) {
        ArrayList<HistoryRecord> list = new ArrayList<>();
        try {
            Map<String, ?> all = getPrefs(context).getAll();
            if (all != null) {
                for (Map.Entry<String, ?> item : all.entrySet()) {
                    String url = item.getKey();
                    Object value = item.getValue();
                    if (value instanceof String) {
                        HistoryRecord record = parseRecord(url, (String) value);
                        if (record != null) {
                            list.add(record);
                        }
                    }
                }
                Collections.sort(list, new Comparator<HistoryRecord>() {
                    @Override
                    public int compare(HistoryRecord o1, HistoryRecord o2) {
                        return Long.compare(o1.time, o2.time);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Writes the value format parseRecord reads; the URL is not inside it because it is the
     * preference key.
     */
    private static String buildJson(long time, long progress) {
        return "{\"time\": " + time + ", \"progress\": " + progress + "}";
    }


    /**
     * Loads once and then returns the same list, so entries written to the file by other code
     * afterwards are not seen. Callers hold lock, since the null check and assignment are not
     * synchronized on their own.
     */
    @NonNull
    private List<HistoryRecord> getHistory(Context context) {
        if (history == null) {
            history = loadHistory(context);
        }
        return history;
    }

    /**
     * The key is the play URL and the value the position to store.
     */
    @Override
    public void putLong(String key, long value) {
        if (AppLogger.isDebug()) {
            AppLogger.debugFormat("PlayHistoryManager","saveProgress progress[%d] %s", value, key);
        }
        setProgress(ContextHolder.getContext(), key, value);
    }

    @Override
    public long getLong(String key) {
        return getProgress(ContextHolder.getContext(), key);
    }

    /**
     * Returns 0 when disabled, when the URL has no record, or when 0 was the last position saved
     * for it.
     */
    public long getProgress(Context context, String key) {
        if (!enabled) {
            return 0;
        }
        synchronized (lock) {
            HistoryRecord item = findRecord(getHistory(context), key);
            return item == null ? 0 : item.progress;
        }
    }

    /**
     * One saved entry: url is its preference key, time the wall-clock milliseconds of the save
     * that orders and trims the list, progress the position given to setProgress.
     */
    public static class HistoryRecord {

        public HistoryRecord(String url, long time, long progress) {
            this.url = url;
            this.time = time;
            this.progress = progress;
        }

        public HistoryRecord() {
        }

        String url;
        long time;
        long progress;

        @Override
        public String toString() {
            return "History{" +
                    "time=" + time +
                    ", progress=" + progress +
                    ", url='" + url + '\'' +
                    '}';
        }
    }


    /**
     * 保存播放进度，记录达到50条时先清除最早的20条
     *
     * @param context  上下文
     * @param url      播放地址
     * @param progress 当前进度
     */
    public void setProgress(Context context, @Nullable String url, long progress) {
        if (!enabled) {
            return;
        }
        boolean debug = AppLogger.isDebug();
        if (debug) {
            AppLogger.debug("PlayHistoryManager","PlayHistory setProgress url: " + url + ", progress:" + progress);
        }
        if (!TextUtils.isEmpty(url)) {
            // Only positions above 1000, or exactly 0, are stored, and saving 0 replaces the
            // earlier position so the URL reads back as 0. A value from 1 to 1000, or a negative
            // one, is ignored and any earlier record stays.
            if (progress > 1000 || progress == 0) {
                long time = System.currentTimeMillis();
                List<HistoryRecord> removeList = null;
                synchronized (lock) {
                    List<HistoryRecord> records = getHistory(context);
                    // The URL's earlier record gives way to the new one, so saving one video again
                    // and again does not fill the list and trim other videos' records.
                    records.remove(findRecord(records, url));
                    int size = records.size();
                    // When no record for the URL exists, remove(null) above changes nothing since
                    // the list holds no nulls. With 50 or more other records, the 20 at the front,
                    // which are the oldest, are dropped: 50 becomes 30, and the new record makes
                    // 31.
                    if (size >= 50) {
                        removeList = new ArrayList<HistoryRecord>();
                        for (int i = 0; i < 20; i++) {
                            HistoryRecord remove = records.remove(0);
                            removeList.add(remove);
                            if (debug) {
                                AppLogger.debug("PlayHistoryManager","PlayHistory setProgress 清除历史记录: " + remove);
                            }
                        }
                    }
                    if (debug) {
                        AppLogger.debug("PlayHistoryManager","PlayHistory setProgress 原size: " + size + ", 新size: " + records.size());
                    }
                    HistoryRecord data = new HistoryRecord(url, time, progress);
                    records.add(data);
                    if (debug) {
                        AppLogger.debug("PlayHistoryManager","PlayHistory setProgress 保存历史记录: " + data.toString());
                    }
                }
                // Runs outside the lock. Trimmed URLs are deleted from the file too, so the file
                // holds the same records as the list, and apply() writes without waiting for the
                // disk.
                SharedPreferences.Editor editor = getEditor(context);
                if (removeList != null) {
                    for (int i = 0; i < removeList.size(); i++) {
                        String urlKey = removeList.get(i).url;
                        editor.remove(urlKey);
                    }
                }
                editor.putString(url, buildJson(time, progress));
                editor.apply();
            }
        }

    }
}
