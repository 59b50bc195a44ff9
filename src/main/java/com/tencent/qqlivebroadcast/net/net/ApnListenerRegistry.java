/*
 * Keeps one shared registry of weakly held ApnListener objects and fans network events out to
 * them. addListener first drops references the garbage collector has already cleared, then skips a
 * listener that is already registered, then adds it. The notify methods walk the queue and call
 * each listener that is still reachable. The registry does not keep listeners alive, so a caller
 * must hold its own strong reference or its callbacks stop once the listener is collected.
 */
package com.tencent.qqlivebroadcast.net.net;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络状态监听注册类
 */
public class ApnListenerRegistry {
    /**
     * Every stored WeakReference is registered with this queue, so the collector enqueues it once
     * it is cleared; addListener drains it.
     */
    protected ReferenceQueue<ApnListener> referenceQueue;
    protected ConcurrentLinkedQueue<WeakReference<ApnListener>> listeners;
    private static ApnListenerRegistry instance;

    /**
     * 获取唯一实例
     */
    public synchronized static ApnListenerRegistry getInstance() {
        // The class-level lock on getInstance makes concurrent first callers share a single
        // instance.
        if (ApnListenerRegistry.instance == null) {
            ApnListenerRegistry.instance = new ApnListenerRegistry();
        }
        return ApnListenerRegistry.instance;
    }

    /**
     * 默认构造函数
     */
    protected ApnListenerRegistry() {
        this.referenceQueue = new ReferenceQueue<ApnListener>();
        this.listeners = new ConcurrentLinkedQueue<WeakReference<ApnListener>>();
    }

    /**
     * 添加网络状态监听
     *
     * @param listener 网络状态监听
     */
    public void addListener(ApnListener listener) {

        if (listener == null) {
            return;
        }
        while (true) {
            Reference<? extends ApnListener> ref = this.referenceQueue.poll();
            if (ref == null) {
                break;
            }
            // Reference does not override equals, so this removes exactly the enqueued reference
            // object from listeners.
            listeners.remove(ref);
        }

        Iterator<WeakReference<ApnListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<ApnListener> ref = iter.next();
            // Compared by identity, so adding the same listener twice leaves one entry.
            if (ref.get() == listener) {
                return;
            }
        }

        WeakReference<ApnListener> weakRef = new WeakReference<ApnListener>(listener, this.referenceQueue);
        listeners.add(weakRef);

    }


    /**
     * 回调注册的各个监听器实现,通知连接接口
     *
     * @param current 获取当前联网类型
     */
    protected void notifyConnected(APN current) {
        Iterator<WeakReference<ApnListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<ApnListener> ref = iter.next();
            // A collected listener whose reference has not been purged yet gives null and is
            // skipped.
            ApnListener listener = ref.get();
            if (listener != null) {
                listener.onConnected2(current);
            }
        }

    }

    /**
     * 回调注册的各个监听器实现,通知断开接口
     *
     * @param last 上一次连接成功时网络类型
     */
    protected void notifyDisconnected(APN last) {
        Iterator<WeakReference<ApnListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<ApnListener> ref = iter.next();
            ApnListener listener = ref.get();
            if (listener != null) {
                listener.onDisconnected2(last);
            }
        }
    }

    /**
     * 回调注册的各个监听器实现,通知切换网络接口
     *
     * @param last    上一次 APN 类型
     * @param current 当前 APN 类型
     */
    protected void notifyChanged(APN last, APN current) {
        Iterator<WeakReference<ApnListener>> iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference<ApnListener> ref = iter.next();
            ApnListener listener = ref.get();
            if (listener != null) {
                listener.onChanged(last, current);
            }
        }
    }

}
