/*
 * Base for encoders that adds two listener registries on top of StateMachine and fans encode
 * events out to registered EncodeEventListeners. Events run either on the calling thread or are
 * posted to an Android Handler's thread through DispatchEventTask. The registration methods are
 * synchronized and ignore null and duplicate listeners. The event list is copy-on-write, so
 * dispatch can iterate it without the lock while listeners are added or removed. setState and
 * getState read and write the separate state2 field.
 */
package com.tencent.qqlivebroadcast.component.encoder.base;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支持事件管理、状态机管理的基础类
 *
 */
public abstract class AVEncoder extends StateMachine {

    protected int state2;

    protected List<EncodeListener> encodeListeners = new ArrayList<EncodeListener>();
    /**
     * Copy-on-write: each iteration sees a snapshot, so a listener removed during dispatch may
     * still receive the current event.
     */
    protected List<EncodeEventListener> eventListeners = new CopyOnWriteArrayList<EncodeEventListener>();

    public static class QueueStatusException extends Exception {

        @Override
        public String toString() {
            return "QueueStatusException occured";
        }
    }

    public synchronized void addEncodeListener(EncodeListener listener) {
        if ((listener == null) || encodeListeners.contains(listener)) {
            return;
        }
        encodeListeners.add(listener);
    }

    public synchronized void removeEncodeListener(EncodeListener listener) {
        if ((listener == null) || !encodeListeners.contains(listener)) {
            return;
        }
        encodeListeners.remove(listener);
    }

    public synchronized void addEventListener(EncodeEventListener listener) {
        if ((listener == null) || eventListeners.contains(listener)) {
            return;
        }
        eventListeners.add(listener);
    }

    public synchronized void removeEventListener(EncodeEventListener listener) {
        if ((listener == null) || !eventListeners.contains(listener)) {
            return;
        }
        eventListeners.remove(listener);
    }

    /**
     * Synchronized, so when no handler is given the listeners run while this object's lock is
     * held.
     */
    public synchronized void dispatchEvent(final int type, final int subType, final String desc, final String datetime, final Object extra) {
        dispatchEventOn(null, type, subType, desc, datetime, extra);
    }

    // handler不为空时投递到handler所在线程分发，否则在当前线程直接分发
    public void dispatchEventOn(final Handler handler, final int type, final int subType, final String desc,
            final String datetime, final Object extra) {
        if (eventListeners.size() <= 0) {
            return;
        }
        if (handler != null) {
            // The posted task reads the listener list when it runs, not now, so listeners added or
            // removed in between are reflected.
            handler.post(new DispatchEventTask(this, type, subType, desc, datetime, extra));
        } else {
            if (eventListeners.size() <= 0) {
                return;
            }
            for (EncodeEventListener eventListener : eventListeners) {
                if (null != eventListener) {
                    eventListener.onEvent(type, subType, desc, datetime, extra);
                }
            }
        }
    }

    public void setState(int state) {
        state2 = state;
    }

    public int getState() {
        return state2;
    }
}
