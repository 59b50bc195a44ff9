package com.tencent.qqlivebroadcast.component.manager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/** 
 * Registry of weakly referenced listeners.
 */
public class ReleaseListenerRegistry {
	static ReleaseListenerRegistry instance;
	protected ReferenceQueue<ReleasableListener> referenceQueue = null;
	protected ConcurrentLinkedQueue<WeakReference<ReleasableListener>> listeners = null;
	
	private ReleaseListenerRegistry(){
		this.referenceQueue = new ReferenceQueue<ReleasableListener>();
		this.listeners = new ConcurrentLinkedQueue<WeakReference<ReleasableListener>>();
	}
	
	public static synchronized ReleaseListenerRegistry getInstance(){
		if (instance == null) {
			instance = new ReleaseListenerRegistry();
		}
		return instance;
	}

	/**
	 * Notify all registered listeners on a worker thread.
	 */
	public void notifyListeners(){
		ThreadManager.getInstance().submit(new NotifyReleaseTask(this));
	}

	/**
	 * Add listener to notify list queue.
	 */
	public void addListener(ReleasableListener listener) {
		if (listener != null) {
			// Locks the same object as NotifyReleaseTask, so adding never overlaps a notification
			// pass. instance is already set, because listeners are added through getInstance.
			synchronized (ReleaseListenerRegistry.instance) {
				Reference<? extends ReleasableListener> ref = null;
				//cleanup all queued listener.
				while((ref = referenceQueue.poll()) != null){
					// Drops references whose listener was collected, so the queue does not grow
					// with dead entries.
					listeners.remove(ref);
				}
				//Check if listener already in queue
				Iterator<WeakReference<ReleasableListener>> it = listeners.iterator();
				while (it.hasNext()) {
					WeakReference<ReleasableListener> ptr = it.next();
					ReleasableListener rel = ptr.get();
					// Compared by identity, so a listener already registered is not added twice.
					if (rel == listener) {
						return;
					}
				}
				//Append listener to tail of the queue.
				WeakReference<ReleasableListener> lstener = new WeakReference<ReleasableListener>(listener, referenceQueue);
				listeners.add(lstener);
			}
		}
	}
}
