/*
 * Callback that ListenerNotifier runs for each still-reachable registered listener.
 */
package com.tencent.qqlivebroadcast.component.threads;

public interface Listener
{
	public abstract void onRefresh();
}
