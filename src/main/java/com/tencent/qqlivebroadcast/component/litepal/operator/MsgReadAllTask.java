/*
 * Marks every unread message of one owner as read in a single bulk update and reports the number
 * of rows changed.
 */
package com.tencent.qqlivebroadcast.component.litepal.operator;

import android.content.ContentValues;

import com.tencent.qqlivebroadcast.component.litepal.entries.MsgEntry;
import com.tencent.qqlivebroadcast.log.Logger;

import org.litepal.crud.DataSupport;

/**
 * 明确读取所有消息
 * @uni 读取消息的拥有者
 * @readCallback 读取的条数 回调
 */
class MsgReadAllTask implements Runnable {

    final MsgOperator owner;
    final String ownerId;
    final CountCallback callback;

    MsgReadAllTask(MsgOperator owner, String ownerId, CountCallback callback) {
        this.owner = owner;
        this.ownerId = ownerId;
        this.callback = callback;
    }

    @Override
    public void run() {

        ContentValues values = new ContentValues();
        values.put("read_state", "1");
        // The read_state filter limits the update to rows still at "0". A second call right after
        // the first reports 0 instead of re-counting rows already set to "1".
        int count = DataSupport.updateAll(MsgEntry.class, values, "msg_owner=? and read_state=?", ownerId, "0");

        Logger.logInfo("MsgOperator", "readAllRecords, read " + count + " entries");

        if (callback != null) {
            callback.onCount(count);
        }
    }
}
