/*
 * Gson-mapped value object for one topic: its id, its batch number and the time in milliseconds
 * when it was last shown, stored as a map value by NewsTopicManager.
 */
package com.smart.system.infostream.ui.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 1、topicId + batchNo 必须一起
 * 2、topicId 作为唯一区分的元素
 */
public class NewsTopicRecord {
    @SerializedName("batchNo")
    @Expose
    private String batchNo;
    @SerializedName("topicId")
    @Expose
    private String topicId;
    @Expose
    @SerializedName("lastShowTime")//会话期间刷多次，记忆最后一次
    private long lastShowTime;//上次展示时间 毫秒

    /**
     * The arguments come in the order topicId, batchNo, time, which differs from the order of the
     * fields; mixing up the two strings would swap id and batch.
     */
    public NewsTopicRecord(String topicId, String batchNo, long lastShowTime) {
        this.batchNo = batchNo;
        this.topicId = topicId;
        this.lastShowTime = lastShowTime;
    }

    /**
     * Gson can build instances through this no-argument constructor when it reads the stored map
     * back.
     */
    public NewsTopicRecord() {
    }

    public String getBatchNo() {
        return batchNo;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public String toString() {
        // This is the form in which NewsTopicManager's debug logs print records.
        return "{" +
                "topicId='" + topicId + '\'' +
                ", batchNo='" + batchNo + '\'' +
                ", lastShowTime=" + lastShowTime +
                '}';
    }
}
