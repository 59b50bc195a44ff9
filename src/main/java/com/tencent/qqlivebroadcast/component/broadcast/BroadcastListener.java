/*
 * Base for objects that get broadcast actions from GlobalBroadcast, which stores the current
 * Intent before each onEvent call.
 */
package com.tencent.qqlivebroadcast.component.broadcast;

import android.content.Intent;
import android.content.IntentFilter;

public abstract class BroadcastListener {

	protected Intent intent;

	protected void setIntent(Intent intent){
		this.intent = intent;
	}
	
	protected abstract IntentFilter getIntentFilter();
	
	protected abstract void onEvent(String action);

}
