/*
 * Carries ReleaseListenerRegistry's notification onto the worker pool, calling onRelease on each
 * listener whose weak reference is still set.
 */
package com.tencent.qqlivebroadcast.component.manager;

import java.lang.ref.WeakReference;

/**
 * Task to notify the registered listeners.
 */
class NotifyReleaseTask implements Runnable {

    final ReleaseListenerRegistry registry;

    /**
     * Construct task with registry.
     */
    NotifyReleaseTask(ReleaseListenerRegistry registry) {
        this.registry = registry;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // Locks the same object that addListener locks, so listeners are not added or purged
        // during the walk. onRelease therefore runs while that lock is held.
        synchronized (ReleaseListenerRegistry.instance) {
            for (WeakReference<ReleasableListener> weakRef : registry.listeners) {
                ReleasableListener listener = weakRef.get();
                if (listener != null) {
                    listener.onRelease();
                }
            }
        }
    }

}
