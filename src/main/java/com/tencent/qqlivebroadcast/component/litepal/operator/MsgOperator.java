/*
 * Entry point for message storage: each public method checks its arguments and then hands one
 * Runnable to a single-thread executor. Every database job therefore runs off the caller's thread,
 * one at a time, in submission order. Callbacks are invoked on that worker thread, not on the
 * caller's. A call that fails its checks returns silently and never invokes the callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Msg消息操作类
 */
public class MsgOperator {

    /**
     * 任务下发线程
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 插入新消息记录
     * @param messages 待插入的消息记录列表
     * @param countCallback 执行成功的任务条数
     */
    public void insertRecords(List<Message2> messages, CountCallback countCallback) {

        // 输入参数判定
        if (messages == null || messages.size() <= 0) {
            // A null or empty list returns without submitting anything, so the count callback is
            // not called with zero.
            return;
        }

        Logger.logInfo( "MsgOperator", "insertRecords, size=" + messages.size());
        executor.submit(new MsgInsertTask(this, messages, countCallback));
    }

    /**
     * 删除某个所有有关消息
     * @param uni 消息呢拥有者，设备或者直播间编号
     * @param countCallback 删除的条目数
     */
    public void removeAllRecords(String uni, CountCallback countCallback) {

        // 输入参数判定
        if (TextUtils.isEmpty(uni)) {
            return;
        }

        executor.submit(new MsgRemoveAllTask(this, uni, countCallback));
    }

    /**
     * 更新消息记录
     * @param uni 消息拥有者
     * @param readTasks 待更新的消息记录列表
     */
    public void updateRecords(String uni, List<Message2> readTasks, CountCallback callback) {

        // uni is only checked here. The update task matches rows by the owner and id held in each
        // message's own entity, not by this argument.
        if(TextUtils.isEmpty(uni) || readTasks == null || readTasks.size() == 0)
            return;

        Logger.logInfo("MsgOperator", "updateRecords for " + uni);

        executor.submit(new MsgUpdateTask(this, readTasks, callback));
    }

    /**
     * 明确读取某个设备的所有消息
     * @param uni 读取消息的拥有者
     * @param countCallback 读取的条数 回调
     */
    public void readAllRecords(String uni, CountCallback countCallback) {

        // No callback is required here; the read-all task tolerates a null callback.
        if(!TextUtils.isEmpty(uni)) {
            Logger.logInfo("MsgOperator", "readAllRecords for " + uni);
            executor.submit(new MsgReadAllTask(this, uni, countCallback));
        }
    }

    /**
     * 获取未读消息记录
     * @param uni 消息拥有者，设备号或者直播间号
     */
    public void getUnreadCount(String uni, MsgListCallback taskCallback) {

        // 参数判定
        if (taskCallback == null || TextUtils.isEmpty(uni)) {
            // The query tasks call the list callback unconditionally, so both query methods refuse
            // a null callback up front.
            return;
        }

        Logger.logInfo("MsgOperator", "getUnreadCount for " + uni);
        executor.submit(new MsgUnreadQueryTask(this, uni, taskCallback));
    }

    /**
     * 现有记录数据库查询所有消息记录
     */
    public void getRecords(String uni, MsgListCallback taskCallback) {

        // 输入参数判定
        if (taskCallback == null || TextUtils.isEmpty(uni)) {
            return;
        }

        Logger.logInfo("MsgOperator", "getRecords for " + uni);
        executor.submit(new MsgRecordQueryTask(this, uni, taskCallback));
    }
}
