/*
 * Handles messages posted for a BaseJsApiWebActivity. Every message is logged; codes 1 and 80 set
 * the activity's title text when obj is a String, and other codes or non-string payloads are
 * ignored.
 */
package com.tencent.qqlivebroadcast.component.webPage.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.component.log.Logger;

/*package*/final class JsApiMessageHandler extends Handler {
	final BaseJsApiWebActivity activity;

	/*
	 * package
	 */
	JsApiMessageHandler(BaseJsApiWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		Logger.log("", "Recive msg:" + msg.toString(), 1);
		switch (msg.what) {
		// 用消息中的字符串设置页面标题
		case 1:
		case 80:
			if (msg.obj instanceof String) {
				activity.mTextTitle.setText((String) msg.obj);
			}
			break;
		}
	}
}
