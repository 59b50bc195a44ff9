/*
 * Receives push messages on the service callback and hands each one to every listener still alive
 * in NativePushManager.listeners. The loop holds the list's lock, so addListener and
 * removeListener on other threads wait until dispatch finishes.
 */
package com.tencent.qqlivebroadcast.push.local;

import java.lang.ref.WeakReference;

final class NoticeCallbackImpl extends PushCallbackStub {

	@Override
	public void onPushMessage(String pid, ParcelPidInfo msg) {
			synchronized(NativePushManager.listeners) {                                                                                                               
				for(final WeakReference<PushNoticeListener> wl : NativePushManager.listeners) {
					final PushNoticeListener l = wl.get();
					// Cleared references are skipped here but not removed.
					if(l != null) {
						l.onNotice(pid, msg);
					}
				}
			}		
	}
}
