/*
 * Deletes every stored message whose msg_owner equals the given id and reports the deleted row
 * count, possibly 0, to the optional callback.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import org.litepal.crud.DataSupport;

/**
 * 删除某个所有有关消息
 * @uni 消息呢拥有者，设备或者直播间编号
 * @countCallback 删除的条目数
 */
class MsgRemoveAllTask implements Runnable {

    final MsgOperator owner;
    final String ownerId;
    final CountCallback callback;

    MsgRemoveAllTask(MsgOperator owner, String ownerId, CountCallback callback) {
        this.owner = owner;
        this.ownerId = ownerId;
        this.callback = callback;
    }

    @Override
    public void run() {

        // One bulk delete; the count is the number of rows LitePal's deleteAll reports as removed.
        int count = DataSupport.deleteAll(MsgEntry.class, "msg_owner=?", ownerId);

        Logger.logInfo("MsgOperator", "removeAllRecords, removed " + count + " records");
        if (callback != null) {
            callback.onCount(count);
        }
    }
}
