/*
 * Posted to the model's main-looper handler, it hands every registered listener a callback that
 * passes on the stored state code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

final class NotifyListenersTask implements Runnable {
	final WatchRecordModel model;
	final int state;

	NotifyListenersTask(WatchRecordModel model, int errCode) {
		this.model = model;
		this.state = errCode;
	}

	public void run() {
		model.listeners.dispatch(new NotifyListenerCallback(this));
	}
}
