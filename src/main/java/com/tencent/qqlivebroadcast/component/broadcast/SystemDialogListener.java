/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into callbacks: onDialogClosed for each one, then
 * onHomeKey or onRecentApps when the "reason" extra matches.
 */
package com.tencent.qqlivebroadcast.component.broadcast;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

public abstract class SystemDialogListener extends BroadcastListener {

	@Override
	public final void onEvent(String action) {
		// Other actions can arrive because GlobalBroadcast delivers every broadcast to every
		// listener, and they are ignored here.
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			onDialogClosed(intent);
			String reason = intent.getStringExtra(reasonExtraKey);
			// TextUtils.equals accepts a null reason, which then matches neither branch.
			if (TextUtils.equals(reason, homeKeyValue)) {
				onHomeKey(intent);
			} else if (TextUtils.equals(reason, recentAppsValue)) {
				onRecentApps(intent);
			}
		}
	}

	@Override
	protected final IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		return filter;
	}
	
	public void onHomeKey(Intent intent){
		
	}
	
	public void onRecentApps(Intent inttnet){
		
	}
	
	public abstract void onDialogClosed(Intent intent);
	
	String reasonExtraKey = "reason";
	String homeKeyValue = "homekey";
	String recentAppsValue = "recentapps";

}
