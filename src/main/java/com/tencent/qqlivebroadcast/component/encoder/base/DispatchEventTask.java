/*
 * Carries one event's arguments to a Handler thread. When run, it delivers them to every non-null
 * listener in the owning AVEncoder's eventListeners as the list stands at that moment, and it does
 * nothing when the list is empty.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

class DispatchEventTask implements Runnable {
    final AVEncoder owner;

    final int type;
    final int subType;
    final String desc;
    final String datetime;
    final Object extra;

    DispatchEventTask(AVEncoder owner, final int type, final int subType, final String desc, final String datetime, final Object extra) {
        this.owner = owner;
        this.type = type;
        this.subType = subType;
        this.desc = desc;
        this.datetime = datetime;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (owner.eventListeners.size() <= 0) {
            return;
        }
        for (EncodeEventListener eventListener : owner.eventListeners) {
            if (null != eventListener) {
                eventListener.onEvent(type, subType, desc, datetime, extra);
            }
        }
    }
}
