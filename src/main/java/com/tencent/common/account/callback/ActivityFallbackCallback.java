/*
 * Receives the activity when login must switch to another method.
 */
package com.tencent.common.account.callback;

import android.app.Activity;

/**
 * 在调用微信登录时，若微信不能支持，选择使用其他登录方式
 * 
 */
public interface ActivityFallbackCallback {
	void onFallback(Activity activity);
}
