/*
 * NormalSendTask posts this when a send fails after storing was chosen but before storedEvent was
 * set. It resets that record through ReportScheduler.resetEvent. If resetting throws, the error is
 * reported, and the sender state goes back from INSERT to NONE only if it still holds INSERT.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.utils.Logger;

/**
 * 重置数据库存储的事件
 */
class RecoverEventStatusTask implements Runnable {

    final EventSender owner;

    RecoverEventStatusTask(EventSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.eventStore.resetEvent(owner.storedEvent);
        } catch (Throwable e) {
            Logger.error("RecovertEventStatusJob", e);
            ErrorReporter.getInstance(owner.context).report(e, 8001, "RecovertEventStatusJob " + e.toString());
            owner.sendState.compareAndSet(EventSender.SEND_STATE_INSERT, EventSender.SEND_STATE_NONE);
        }
    }

}
