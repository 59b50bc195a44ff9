/*
 * Keeps listeners in per-priority queues of weak references and calls them from the highest
 * priority down. Registration, removal and dispatch all lock the same SparseArray. Each pass over
 * a queue also drops entries whose listener was collected, so callers must hold their own
 * reference to keep a listener registered.
 */
package com.tencent.qqlivebroadcast.util;

import android.util.SparseArray;

import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ListenerManager<T> {
    /**
     * Keys run from -10 to 10; within a key the queue keeps registration order, which dispatch
     * follows.
     */
    private final SparseArray<ConcurrentLinkedQueue<WeakReference<T>>> listenersByPriority = new SparseArray<>();

    public void register(T l) {
        registerWithPriority(l, 0);
    }

    /**
     * Null listeners and priorities outside -10..10 are ignored without notice. A listener already
     * in that priority queue, compared by identity, is not added again, but the same listener at
     * another priority gets a second entry.
     */
    public void registerWithPriority(T l, int priority) {
        if (l != null && priority >= -10 && priority <= 10) {
            synchronized (this.listenersByPriority) {
                ConcurrentLinkedQueue<WeakReference<T>> queue = this.listenersByPriority.get(priority);
                boolean contains = false;
                if (queue == null) {
                    queue = new ConcurrentLinkedQueue<>();
                    this.listenersByPriority.put(priority, queue);
                } else {
                    Iterator iterator = queue.iterator();
                    while (iterator.hasNext()) {
                        Object listener = ((WeakReference) iterator.next()).get();
                        if (listener == null) {
                            iterator.remove();
                        } else if (listener == l) {
                            contains = true;
                        }
                    }
                }
                if (!contains) {
                    queue.add(new WeakReference<>(l));
                }
            }
        }
    }

    /**
     * Removes only the first matching entry, scanning keys in ascending order, so a listener held
     * at two priorities needs two calls.
     */
    public void unregister(T l) {
        if (l != null) {
            synchronized (this.listenersByPriority) {
                int N = this.listenersByPriority.size();
                for (int i = 0; i < N; i++) {
                    ConcurrentLinkedQueue<WeakReference<T>> queue = this.listenersByPriority.valueAt(i);
                    if (queue != null) {
                        Iterator<WeakReference<T>> it = queue.iterator();
                        while (it.hasNext()) {
                            if (((WeakReference) it.next()).get() == l) {
                                it.remove();
                                return;
                            }
                        }
                        continue;
                    }
                }
            }
        }
    }

    /**
     * An Exception from one listener is logged and the rest still run. The lock is held
     * throughout, but it is reentrant and the queue iterators don't throw
     * ConcurrentModificationException, so a callback may register or unregister on the same
     * thread.
     */
    public void dispatch(ItemCallback callback) {
        synchronized (this.listenersByPriority) {
            for (int i = 10; i >= -10; i--) {
                ConcurrentLinkedQueue<WeakReference<T>> queue = this.listenersByPriority.get(i);
                if (queue != null) {
                    Iterator iterator = queue.iterator();
                    while (iterator.hasNext()) {
                        Object listener = ((WeakReference) iterator.next()).get();
                        if (listener == null) {
                            iterator.remove();
                        } else {
                            try {
                                callback.onItem(listener);
                            } catch (Exception e) {
                                Logger.logError("ListenerMgr", e);
                            }
                        }
                    }
                }
            }
        }
    }

    public void clear() {
        synchronized (this.listenersByPriority) {
            this.listenersByPriority.clear();
        }
    }
}
