/*
 * Collects one owner's unread messages, those with read_state "0", sorted by mst_time descending.
 * It converts them back to messages and passes the list to the callback; the unread count is the
 * size of that list.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.business.messages.model.Message2;
import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 查询未读消息
 * @uni 消息拥有者
 * @taskCallback 查询到命中条件的未读消息
 */
class MsgUnreadQueryTask implements Runnable {

    final MsgOperator owner;
    final String ownerId;
    final MsgListCallback callback;

    MsgUnreadQueryTask(MsgOperator owner, String ownerId, MsgListCallback callback) {
        this.owner = owner;
        this.ownerId = ownerId;
        this.callback = callback;
    }

    @Override
    public void run() {

        // Starting with an empty list means the callback receives an empty list, never null, when
        // nothing is unread.
        List<Message2> list = new ArrayList<Message2>();
        List<MsgEntry> entries = DataSupport.where("(msg_owner=? and read_state=?)", ownerId, "0").order("mst_time desc").find(MsgEntry.class);

        // 遍历查询结果并加入列表
        if (entries != null && entries.size() > 0) {

            Logger.logInfo("MsgOperator", "getUnreadCount, totally get " + entries.size() + " entries");
            for (MsgEntry entry : entries) {

                // Entries that fail to convert are skipped and are absent from the delivered list,
                // so its size can be lower than the logged row count.
                Message2 task = Message2.fromEntry(entry);
                if (task != null) {
                    list.add(task);
                }
            }
        }

        Logger.logInfo("MsgOperator", "getUnreadCount finished, uni=" + ownerId + ", finally get " + list.size() + " records");

        callback.onRecords(list);
    }
}
