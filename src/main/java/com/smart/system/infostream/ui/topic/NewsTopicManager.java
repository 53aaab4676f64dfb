/*
 * Keeps a persisted map from topic id to the latest topic batch number and its show time, and
 * reports the recent pairs as a comma-separated string. update turns news beans into
 * NewsTopicRecord entries that all carry one timestamp, then updateTopicRecord merges them into
 * the map, drops entries older than seven days and writes the map back. The map is read from
 * SmartInfoPrefs under the key "topic_batch_no" on first use and then cached, so every later call
 * reads and edits that same object. Changes and serialization run under mLock, and
 * getTopicBatchNoString also prunes expired entries, saving the map only when it removed one.
 */
package com.smart.system.infostream.ui.topic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.h_2;
import com.smart.system.commonlib.k_2;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.data.SmartInfoPrefs;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NewsTopicManager {
	static final String TAG = "NewsTopicManager";

	/**
	 * Null until the first readNewsTopicRecord; after that it holds the one shared map that all
	 * methods edit in place and save.
	 */
	private Map<String, NewsTopicRecord> mTopicRecordMap = null;
	/**
	 * Guards iteration, edits and serialization of the cached map, so a save never sees a
	 * half-made change.
	 */
	private final Object mLock = new Object();

	private NewsTopicManager() {
	}

	private static volatile NewsTopicManager INSTANCE;

	/**
	 * Double-checked locking: the volatile field makes the instance built inside the class lock
	 * visible to threads that skip the lock.
	 */
	public static NewsTopicManager getInstance() {
		if (INSTANCE == null) {
			synchronized (NewsTopicManager.class) {
				if (INSTANCE == null) {
					INSTANCE = new NewsTopicManager();
				}
			}
		}
		return INSTANCE;
	}

	@NonNull
	private synchronized Map<String, NewsTopicRecord> readNewsTopicRecord() {
		if (mTopicRecordMap == null) {
			Type type = new TypeToken<Map<String, NewsTopicRecord>>() {}.getType();
			Map<String, NewsTopicRecord> topicRecordMap = (Map<String, NewsTopicRecord>) SmartInfoPrefs.get().b(h_2.getContext(), "topic_batch_no", type);
			if (topicRecordMap == null) {
				topicRecordMap = new HashMap<>();
			}
			mTopicRecordMap = topicRecordMap;
		}
		return mTopicRecordMap;
	}

	private void updateTopicRecord(List<NewsTopicRecord> batchRecords) {
		if (k_2.T(batchRecords)) return;
		if (DebugLogUtil.DEBUG) DebugLogUtil.d(TAG, "updateTopicRecord %s", batchRecords);

		Map<String, NewsTopicRecord> topicRecordMap = readNewsTopicRecord();

		// 604800000 ms = 7 × 24 × 3600 × 1000, so with now = T, any record last shown before T − 7
		// days counts as expired.
		long expireTime = TimeUtils.currentTimeMillis() - 604800000L;//7天过期
		synchronized (mLock) {
			for (int i = 0; i < batchRecords.size(); i++) {
				NewsTopicRecord topicRecord = batchRecords.get(i);
				// Keyed by topic id, so a newer batch replaces the older one; for example, topic
				// "t1" with batch "3" overwrites "t1" with batch "2" and also its show time.
				topicRecordMap.put(topicRecord.getTopicId(), topicRecord);
			}

			//遍历整个topicRecordsMap，移除过期的 batchRecord
			Iterator<Map.Entry<String, NewsTopicRecord>> iterator = topicRecordMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, NewsTopicRecord> entry = iterator.next();
				NewsTopicRecord record = entry.getValue();
				long lastShowTime = record.getLastShowTime();
				// A zero show time is kept here, but getTopicBatchNoString drops it, because 0 is
				// always below expireTime.
				if (lastShowTime != 0 && lastShowTime < expireTime) {
					iterator.remove();
				}
			}
			if (DebugLogUtil.DEBUG) DebugLogUtil.d(TAG, "updateTopicRecord %s", topicRecordMap);
		}

		// Saves after every merge, even when nothing was pruned.
		writeNewsTopicRecord();
	}

	private void writeNewsTopicRecord() {
		Map<String, NewsTopicRecord> topicRecordMap = readNewsTopicRecord();//获取本地记录
		// Serialized under the same lock as the changes, so no other thread changes it meanwhile.
		synchronized (mLock) {
			SmartInfoPrefs.get().m(h_2.getContext(), "topic_batch_no", topicRecordMap);
		}
	}

	@Nullable
	public String getTopicBatchNoString() {
		Map<String, NewsTopicRecord> topicRecordMap = readNewsTopicRecord();//获取本地记录
		// An empty map returns null at once without writing anything.
		if (topicRecordMap.isEmpty()) return null;
		List<String> topicBatchNos = new ArrayList<>();

		long expireTime = TimeUtils.currentTimeMillis() - 604800000L;//7天过期
		boolean changed = false;//是否有过期的元素移除了
		synchronized (mLock) {
			Iterator<Map.Entry<String, NewsTopicRecord>> iterator = topicRecordMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, NewsTopicRecord> entry = iterator.next();
				NewsTopicRecord record = entry.getValue();
				long lastShowTime = record.getLastShowTime();
				// This check has no zero test, unlike the one in updateTopicRecord.
				if (lastShowTime < expireTime) {
					iterator.remove();
					changed = true;
				} else {
					// Each kept record becomes "topicId_batchNo", for example "t1_5".
					topicBatchNos.add(record.getTopicId() + "_" + record.getBatchNo());
				}
			}
		}
		// Saves only when something was pruned, so the stored copy matches the returned string.
		if (changed) {
			writeNewsTopicRecord();
		}

		// Records "t1"/"5" and "t2"/"8" give "t1_5,t2_8"; if all records expired, the result is
		// null.
		String topicBatchNo = k_2.T(topicBatchNos) ? null : String.join(",", topicBatchNos);
		if (DebugLogUtil.DEBUG) DebugLogUtil.d(TAG, "getTopicBatchNoString %s", topicBatchNo);
		return topicBatchNo;
	}

	public void update(List<?> list) {
		if (DebugLogUtil.DEBUG) DebugLogUtil.d(TAG, "update %s", k_2.F(list));
		// The log line above runs before this check, so it also logs input that is then ignored.
		if (k_2.T(list)) return;
		List<NewsTopicRecord> records = new ArrayList<>();
		// One timestamp for the whole call, so every record from one refresh shares a
		// lastShowTime.
		long currentTimeMillis = TimeUtils.currentTimeMillis();
		for (int i = 0; i < list.size(); i++) {
			Object bean = list.get(i);
			// Items that are not InfoStreamNewsBean, and beans with an empty topic id or batch
			// number, are skipped.
			if (bean instanceof InfoStreamNewsBean) {
				InfoStreamNewsBean newsBean = (InfoStreamNewsBean) bean;
				String topicId = newsBean.getTopicId();
				String topicBatchNo = newsBean.getTopicBatchNo();
				if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicBatchNo)) {
					records.add(new NewsTopicRecord(newsBean.getTopicId(), newsBean.getTopicBatchNo(), currentTimeMillis));
				}
			}
		}
		if (!k_2.T(records)) {
			updateTopicRecord(records);
		}
	}
}
