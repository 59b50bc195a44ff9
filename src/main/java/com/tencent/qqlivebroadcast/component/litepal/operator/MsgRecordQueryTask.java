/*
 * Loads all stored messages of one owner, newest recv_time first, converts each row back to a
 * message and hands the list to the callback, which must be non-null.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * @brief 查询任务
 */
class MsgRecordQueryTask implements Runnable {

    final MsgOperator owner;
    final String ownerId;
    final MsgListCallback callback;

    MsgRecordQueryTask(MsgOperator owner, String ownerId, MsgListCallback callback) {
        this.owner = owner;
        this.ownerId = ownerId;
        this.callback = callback;
    }

    @Override
    public void run() {

        // The list starts empty, so the callback always receives a list, even when the query finds
        // no rows.
        List<Message2> list = new ArrayList<Message2>();
        List<MsgEntry> entries = DataSupport.where("(msg_owner=?)", ownerId).order("recv_time desc").find(MsgEntry.class);

        // 遍历查询结果并加入列表
        if (entries != null && entries.size() > 0) {

            Logger.logInfo("MsgOperator", "getRecords, totally get " + entries.size() + " entries");
            for (MsgEntry entry : entries) {

                // Rows that fail to convert are dropped, so the delivered list can be shorter than
                // the logged row count: 10 rows with 2 failing conversions yield 8 messages.
                Message2 task = Message2.fromEntry(entry);
                if (task != null) {
                    list.add(task);
                }
            }
        }

        Logger.logInfo("MsgOperator", "getRecords finished, uni=" + ownerId + ", finally get " + list.size() + " records");

        callback.onRecords(list);
    }
}
