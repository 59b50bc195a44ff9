/*
 * Scheduled 3 seconds after a post. If no reply has moved sendState off NONE by then, it claims
 * INSERT and stores the event with toDelete true, so the eventual reply deletes or resets the
 * stored copy.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.utils.Logger;

/**
 * 设置事件发送超时状态
 */
class SendTimeoutTask implements Runnable {

    final EventSender owner;

    SendTimeoutTask(EventSender owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.sendState.compareAndSet(EventSender.SEND_STATE_NONE, EventSender.SEND_STATE_INSERT)) {
            // 数据缓存
            owner.insertEvent(true);
            Logger.debug("send event timeout");
        }
    }

}
