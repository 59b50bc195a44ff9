/*
 * HTTP callback for the shortcut list request: on success it parses the body through the view and
 * posts a non-empty list to the view's handler as message 1; on failure it only logs.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.util.Log;

import cz.msebera.android.httpclient.Header;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

/**
 * 获取快捷弹幕请求的回调
 */
class ShortcutDanmakuResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ShorcutDanmakuListView view;

	ShortcutDanmakuResponseHandler(ShorcutDanmakuListView view) {
		this.view = view;
	}

	@Override public void onSuccess(int i, Header[] headers, byte[] body) {
		ArrayList<String> danmakus = view.parseResponse(body);
		// A null result from a parse failure and an empty list are both dropped, so the adapter
		// keeps its previous items.
		if (danmakus != null && danmakus.size() > 0) {
			view.handler
					.sendMessage(view.handler.obtainMessage(1, danmakus));
		}
	}

	@Override public void onFailure(int i, Header[] headers, byte[] body, Throwable error) {
		// The log carries the status code and the full stack trace of the error.
		Logger.logInfo("ShorcutDanmakuListPopView", "get shortcut danmakulist failed!errcode:" + i + ","
				+ "exception:" + Log.getStackTraceString(error));
	}
}
