/*
 * Writes each message's current fields back over the rows that share its owner and id, summing the
 * affected-row counts for the optional callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.List;

/**
 * 更新消息记录
 **/
class MsgUpdateTask implements Runnable{

    final MsgOperator owner;
    final List<Message2> records;
    final CountCallback callback;

    MsgUpdateTask(MsgOperator owner, List<Message2> records, CountCallback callback) {
        this.owner = owner;
        this.records = records;
        this.callback = callback;
    }

    @Override
    public void run() {

        int count = 0;
        for (Message2 task : records) {

            MsgEntry entry = Message2.toEntry(task);
            if (entry != null) {
                // The match key is the pair msg_owner and msg_id taken from the converted entity.
                // A message whose pair matches no row adds 0; if several rows share the pair, all
                // of them are updated and each one counts.
                count += entry.updateAll("msg_owner=? and msg_id=?", entry.getMsg_owner(), entry.getMsg_id());
            }
        }

        Logger.logInfo("MsgOperator", "updateRecords finished, updated " + count + " records");
        if (callback != null) {
            callback.onCount(count);
        }
    }
}
