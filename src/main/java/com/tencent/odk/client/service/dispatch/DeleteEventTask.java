/*
 * Deletes the record that the owning EventSender stored. NormalSendTask posts it to the sender's
 * task queue when a send succeeds before storedEvent has been set.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.utils.Logger;

/**
 * 删除数据库存储的事件
 */
class DeleteEventTask implements Runnable {

    final EventSender owner;

    DeleteEventTask(EventSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.eventStore.deleteEvent(owner.storedEvent);
        } catch (Throwable e) {
            Logger.error("DeleteEventJob", e);
            ErrorReporter.getInstance(owner.context).report(e, 8001, "DeleteEventJob " + e.toString());
            // If the delete throws, the state moves from INSERT back to NONE, but only if it still
            // holds INSERT.
            owner.sendState.compareAndSet(EventSender.SEND_STATE_INSERT, EventSender.SEND_STATE_NONE);
        }
    }

}
