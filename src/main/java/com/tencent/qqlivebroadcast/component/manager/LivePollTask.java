/*
 * One poll for a live. run builds a new LivePollModel for dataKey, gives it the stored
 * LoadFinishListener and requests the poll id. LivePollManager posts the task and writes
 * startMillis, lastStartMillis and liveStatus back from the results.
 */
package com.tencent.qqlivebroadcast.component.manager;

import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LivePollModel;
import com.tencent.qqlivebroadcast.log.Logger;

/**
 * Requests the live status for one poll data key when run.
 */
public class LivePollTask implements Runnable {
    //Task handling context

    String dataKey;
    long startMillis;
    int liveStatus; //current live player status
    long lastStartMillis;
    private boolean finished;
    private LoadFinishListener listener;

    public LivePollTask(String key, long startMillis, LoadFinishListener instance) {
        super();
        this.dataKey = key;
        this.startMillis = startMillis;
        this.listener = instance;
        this.lastStartMillis = -1;
        // -1 marks a task with no stored result yet. run asks for the cache only while liveStatus
        // is still -1, that is, until onLoadFinish stores a status.
        this.liveStatus = -1;
        this.finished = false;
    }

    @Override
    public void run() {
        Logger.logDebug("LiveSubscribeListManager", "LivePollTask.run(), pollDataKey = " + this.dataKey);
        //是否需要加载缓存(只有第一次初始化时从缓存中加载数据)
        LivePollModel model = new LivePollModel(dataKey);
        // A fresh model is built on every run, so each poll registers the listener on its own
        // model.
        model.addListener(listener);
        boolean needLoadCache = false;
        if (liveStatus == -1) {
            needLoadCache = true;
        }
        model.requestPollId(needLoadCache);
        this.finished = true;
    }
}
