/*
 * Builds a single IWXAPI with WXAPIFactory and registers the app id on it, then hands it out
 * through getApi. isWxApiSupported checks that the app is installed and that its SDK API level is
 * high enough. The constructor reads AppConfig2.appContext, so that context should be set before
 * the first getInstance call.
 */
package com.tencent.common.account;

import com.tencent.common.account.config.AppConfig2;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信Api全局封装类
 * 
 * 内部封装了{@code IWXAPI}的使用，用户无需使用{@code WXAPIFactory} 与 {@code IWXAPI}
 * 
 */

public class WXApiManager {
	private volatile static WXApiManager instance;
	private IWXAPI api;
	public static String apiTag = "WeiXinApiCore";

	private WXApiManager() {
		this.api = WXAPIFactory.createWXAPI(AppConfig2.appContext,
				"YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static WXApiManager getInstance() {
		if (instance == null) {
			synchronized (WXApiManager.class) {
				if (instance == null) {
					instance = new WXApiManager();
				}
			}
		}

		return instance;
	}

	/**
	 * 获取Api
	 * 
	 * @return
	 */
	public IWXAPI getApi() {

		return api;
	}

	/**
	 * 是否支持微信登录(微信版本支持)
	 * 
	 * @return
	 */
	public boolean isWxApiSupported() {
		boolean isWXAppInstalledAndSupported = api != null
				&& api.isWXAppInstalled();
		// A null api or an uninstalled app gives false before getWXAppSupportAPI is called. Both
		// conditions must hold for true.
		isWXAppInstalledAndSupported = isWXAppInstalledAndSupported
				&& api.getWXAppSupportAPI() >= 0x21020001;// 目前支持最低版本
		return isWXAppInstalledAndSupported;
	}
}
