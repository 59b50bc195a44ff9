/*
 * Callback given to ListenerManager.dispatch that calls onFront on each listener item it receives.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.util.ItemCallback;

final class ToFrontNotifier implements ItemCallback<AppStateListener> {
	@Override
	public void onItem(AppStateListener listener) {
		listener.onFront();
	}
}
