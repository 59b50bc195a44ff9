/*
 * Holds one queued command: the request to send, its user and key strings, opaque data, the
 * database row id and retry state, plus child tasks. CommandTaskStore writes and reads these
 * fields directly, and the request is kept both as a RequestHolder and as cached serialized bytes.
 * applyReply replaces the request and drops the cached bytes, so the next getRequestBytes call
 * serializes the new request.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A task stored in a command queue, with its child tasks.
 */
class TaskRecord {
    TaskQueueManager.RequestHolder requestHolder;
    byte[] reqBytes;
    String userId;
    String pKey;
    String tKey;
    String pTKey;
    byte[] uData;
    /**
     * 0 until CommandTaskStore stores the task; -1 after a failed insert.
     */
    long rowId;
    int errorCode;
    long errorHandleTime;
    long createTime;
    int triedTimes;
    int flags;
    /**
     * inFlight and cancelled are volatile so changes made on one thread are seen by others without
     * locking.
     */
    volatile boolean inFlight;
    /** Order in a PriorityTaskQueue, lowest first. */
    int priority;
    volatile boolean cancelled;
    ArrayList<TaskRecord> children = new ArrayList<TaskRecord>();

    /**
     * Used by loadTasks, which then overwrites createTime with the stored value.
     */
    TaskRecord() {
        this.createTime = System.currentTimeMillis();
    }

    TaskRecord(String userId, JceStruct structPayload, int payloadType,
                String pKeyStr, String tKeyStr, String pTKeyStr,
                byte[] uDataBytes) {
        // Null user and keys become empty strings, and an empty userId makes the stored task load
        // for any user.
        if (userId == null) userId = "";
        if (pKeyStr == null) pKeyStr = "";
        if (tKeyStr == null) tKeyStr = "";
        if (pTKeyStr == null) pTKeyStr = "";

        createTime = System.currentTimeMillis();
        this.userId = userId;
        pKey = pKeyStr;
        tKey = tKeyStr;
        pTKey = pTKeyStr;
        uData = uDataBytes;
        requestHolder = new TaskQueueManager.RequestHolder(structPayload, payloadType);
    }

    /**
     *  Resets the creation time and the error state of the task.
     */
    void resetForRetry() {
        // rowId, cancelled and children are not touched, so the task keeps its stored row.
        this.createTime = System.currentTimeMillis();
        errorCode = 0;
        errorHandleTime = 0;
        triedTimes = 0;
        inFlight = false;
    }

    void applyReply(TaskInfo taskInfo) {
        requestHolder.request = taskInfo.request;
        uData = taskInfo.data;
        // Clearing the cache forces getRequestBytes to serialize the replaced request.
        reqBytes = null;
    }

    // serializes the request once and caches the bytes
    byte[] getRequestBytes() {
        if (reqBytes == null) {
            reqBytes = requestHolder.toByteArray("UTF-8");
        }
        return reqBytes;
    }
}
