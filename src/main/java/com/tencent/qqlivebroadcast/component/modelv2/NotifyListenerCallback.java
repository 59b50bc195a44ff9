package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

/**
 * Passes the stored state code to each registered listener's onResult.
 */
final class NotifyListenerCallback implements ItemCallback<ResultCallback> {
	final NotifyListenersTask task;

	NotifyListenerCallback(NotifyListenersTask task) {
		this.task = task;
	}

	public void onItem(ResultCallback item) {
		item.onResult(task.state);
	}
}
