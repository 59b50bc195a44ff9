/*
 * Callback given to ListenerManager.dispatch that calls onBackground on each listener item it
 * receives.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlivebroadcast.util.ItemCallback;

final class BackgroundNotifier implements ItemCallback<AppStateListener> {
	@Override
	public void onItem(AppStateListener listener) {
		listener.onBackground();
	}
}
