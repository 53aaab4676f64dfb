/*
 * Keeps the browse history of opened detail pages as one JSON list in the "detail_records"
 * preferences, newest first and capped at 200. Every read parses the whole list anew and every
 * write replaces it, so records change only through recordVisit and addStayTime, which run under
 * the instance lock. A page is identified by its key: the news id, or else its URL.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.infostream.ui.webDetail.DetailIntentParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The news detail pages opened, newest first, kept in the preferences: the browse history.
 */
public class DetailRecordStore {

    private static final int MAX_RECORDS = 200;
    /**
     * Rebuilt when a different application context is passed, so the store reads that context's
     * preferences.
     */
    private static DetailRecordStore instance;
    private final Context context;
    private final SharedPreferences prefs;

    /** One opened page: what opened it, when, and how long it was read (ms). */
    public static class Record {
        private final String key;
        private final DetailIntentParams params;
        private final long visitTime;
        /**
         * Not final, because addStayTime adds to it in place before saving.
         */
        private long stayTime;

        Record(String key, DetailIntentParams params, long visitTime) {
            this.key = key;
            this.params = params;
            this.visitTime = visitTime;
        }

        public String getKey() { return key; }

        public DetailIntentParams getParams() { return params; }

        public long getVisitTime() { return visitTime; }

        public long getStayTime() { return stayTime; }
    }

    private DetailRecordStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("detail_records", Context.MODE_PRIVATE);
    }

    public static synchronized DetailRecordStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new DetailRecordStore(app);
        }
        return instance;
    }

    /** The key of the page these params open: the news id, else the URL. */
    public static String keyOf(DetailIntentParams params) {
        // Params with a null or empty news id are keyed by their URL.
        return TextUtils.isEmpty(params.getNewsId()) ? params.getUrl() : params.getNewsId();
    }

    /** Records a visit of the page; a page visited again moves to the top. */
    public synchronized void recordVisit(DetailIntentParams params) {
        List<Record> records = getRecords();
        Record record = new Record(keyOf(params), params, System.currentTimeMillis());
        // Removing any old entry first keeps one record per key. The new record carries a fresh
        // visit time and a stay time of zero.
        records.remove(find(records, record.key));
        records.add(0, record);
        // With 201 entries after the insert, subList(0, 200) drops the oldest one, at the end.
        save(records.subList(0, Math.min(records.size(), MAX_RECORDS)));
    }

    /** Adds reading time to the page's record. */
    public synchronized void addStayTime(String key, long stayTime) {
        List<Record> records = getRecords();
        Record record = find(records, key);
        // An unknown key adds nothing and writes nothing.
        if (record != null) {
            record.stayTime += stayTime;
            save(records);
        }
    }

    public synchronized Record getRecord(String key) {
        return find(getRecords(), key);
    }

    public synchronized List<Record> getRecords() {
        // A missing list reads as "[]", and a null parse becomes an empty list, so callers never
        // get null.
        List<Record> records = JsonUtils.fromJson(prefs.getString("records", "[]"), new TypeToken<List<Record>>() {}.getType());
        return records == null ? new ArrayList<>() : records;
    }

    private static Record find(List<Record> records, String key) {
        for (Record record : records) {
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(record.key, key)) {
                return record;
            }
        }
        return null;
    }

    private void save(List<Record> records) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putString("records", JsonUtils.toJson(records)).apply();
    }
}
