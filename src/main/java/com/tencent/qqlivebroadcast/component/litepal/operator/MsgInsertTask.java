/*
 * Converts each queued message into a database entity on the operator's worker thread, saves it,
 * and reports how many saves succeeded through the optional count callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

/**
 * 插入消息记录
 */
class MsgInsertTask implements Runnable {

    final MsgOperator owner;
    final List<Message2> records;
    final CountCallback callback;

    MsgInsertTask(MsgOperator owner, List<Message2> records, CountCallback callback) {
        this.owner = owner;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public void run() {

        int count = 0;
        // A message whose conversion yields null is skipped without a log line and is not counted.
        // A failed save is logged and also not counted, so for 5 messages with 1 null and 1 failed
        // save the callback gets 3.
        for (Message2 task : records) {
            // 将1条消息转换为数据实体并插入
            MsgEntry entry = Message2.toEntry(task);
            if (entry != null) {
                if (entry.save()) {
                    count++;
                } else {
                    Logger.logError("MsgOperator", "insertRecords, failed for task " + entry);
                }
            }
        }

        if (callback != null) {
            callback.onCount(count);
        }
        Logger.logInfo("MsgOperator", "insertRecords finished, inserted " + count + " records");
    }
}
