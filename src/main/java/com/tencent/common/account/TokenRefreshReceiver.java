/*
 * Handles every broadcast registered by TokenRefreshManager.init. While the manager is enabled, it
 * re-arms the alarm first. Only the refresh action, and only with the network available, goes on
 * to refresh. Major login type 1 refreshes the WX login. Any other type refreshes QQ: autoLogin
 * when the login ticket has expired, otherwise refreshInnerToken when the inner token has expired.
 */
package com.tencent.common.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.common.account.bean.InnerAccount;
import com.tencent.common.util.NetworkUtil;
import com.tencent.qqlivebroadcast.log.Logger;

class TokenRefreshReceiver extends BroadcastReceiver {

	final TokenRefreshManager manager;

	TokenRefreshReceiver(TokenRefreshManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		Logger.logInfo("TokenRefreshManager", "onReceive : " + intent.getAction());

		// Rescheduling comes before the refresh starts, so the next trigger is computed from the
		// account state as it was before this refresh.
		if (manager.enabled) {
			manager.cancelAlarm();
			manager.updateAlarm();
		}

		if (TokenRefreshManager.ALARM_ACTION_REFRESH_TOKEN.equals(intent.getAction())) {
			Logger.logInfo("TokenRefreshManager", "ALARM_ACTION_REFRESH_TOKEN");

			// 已登录，
			if (LoginManager.getInstance().isLogined2()) {
				Logger.logInfo("TokenRefreshManager", "isLogined");

			}

			if (NetworkUtil.isNetworkAvailable(context)) {
				// 微信登录
				if (LoginSpConfig.getInstance().getMajorLoginType() == 1) {
					if (LoginManager.getInstance().isWxLogined()) {

						manager.acquireWakeLock(context);
						LoginManager.getInstance().refreshWxLogin();
					}
				} else {
					if (LoginManager.getInstance().isQqLogined()) {

						manager.acquireWakeLock(context);
						InnerAccount qqAccount = LoginManager.getInstance().getQqUserInfo();

						// If neither QQ token has expired, the wake lock is still taken but no
						// refresh is started.
						if (qqAccount.isLoginExpired()) {
							Logger.logInfo("TokenRefreshManager", "autoLogin");
							LoginManager.getInstance().autoLogin();
						} else if (qqAccount.isInnerExpired()) {
							Logger.logInfo("TokenRefreshManager", "refreshInnerToken");
							LoginManager.getInstance().refreshInnerToken();
						}
					}
				}
			}
		}

	}
}
