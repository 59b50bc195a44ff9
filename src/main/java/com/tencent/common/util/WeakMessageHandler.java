/*
 * A Handler that forwards messages to a MessageListener through a weak reference, so it never
 * keeps the listener alive. Messages are dropped once the listener is collected or when no
 * listener was given.
 */
package com.tencent.common.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
	WeakReference<MessageListener> listenerRef;
	public WeakMessageHandler(MessageListener listener) {
		listenerRef = new WeakReference<MessageListener>(listener);
	}

	public  WeakMessageHandler(){}
	
	@Override
	public void handleMessage(Message msg) {
		MessageListener othterListener = listenerRef == null ? null : listenerRef.get();
		
		if(othterListener != null){
			othterListener.onMessage(msg);
		}
	}
}
