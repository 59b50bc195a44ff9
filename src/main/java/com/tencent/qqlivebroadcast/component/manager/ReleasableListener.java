package com.tencent.qqlivebroadcast.component.manager;

/** 
 * Listener notified through {@link ReleaseListenerRegistry#notifyListeners()}.
 */
public interface ReleasableListener {

	/**
	 * Called when the registry notifies its listeners.
	 * See {@link ReleaseListenerRegistry#notifyListeners()}.
	 */
    public void onRelease();
}
