/*
 * Handler on the creating thread's looper that runs a Runnable carried in msg.obj, then calls the
 * default handleMessage.
 */
package com.tencent.qqlivebroadcast.base;

import android.os.Handler;
import android.os.Message;

final class MessageRunnableHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if ((msg.obj instanceof Runnable))
			((Runnable) msg.obj).run();
		super.handleMessage(msg);
	}
}
