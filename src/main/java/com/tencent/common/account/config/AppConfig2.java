/*
 * Holds process-wide static login settings. One is an application Context that WXApiManager reads
 * when it builds its API, the other a login type that starts at 0.
 */
package com.tencent.common.account.config;

import android.content.Context;

/**
 * 存储登录配置信息
 *
 */
public class AppConfig2 {
	public static Context appContext = null;
	public static int loginType = 0;

	public static void setAppContext(Context appContext) {
		AppConfig2.appContext = appContext;
	}

	public static void setLoginType(int loginType) {
		AppConfig2.loginType = loginType;
	}

	public static int getLoginType() {
		return AppConfig2.loginType;
	}
}
