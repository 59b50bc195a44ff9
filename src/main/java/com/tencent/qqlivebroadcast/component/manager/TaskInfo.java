/*
 * Public snapshot of a TaskRecord's fields, or an empty one from the no-argument constructor.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.qq.taf.jce.JceStruct;

/** 任务信息类 */
public class TaskInfo {
    public long timestamp;
    public JceStruct request;
    public String pageName;
    public String key;
    public byte[] data;
    public int type;
    public boolean persistent;

    /**
     * Fields map across by position, not by name: errorCode lands in type and inFlight in
     * persistent. task.requestHolder must not be null, and data shares the record's byte array.
     */
    TaskInfo(TaskRecord task) {
        this.timestamp = task.createTime;
        this.request = task.requestHolder.request;
        this.pageName = task.pKey;
        this.key = task.tKey;
        this.data = task.uData;
        this.type = task.errorCode;
        this.persistent = task.inFlight;
    }

    public TaskInfo() {
    }
}
