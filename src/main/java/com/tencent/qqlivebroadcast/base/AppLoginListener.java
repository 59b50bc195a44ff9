/*
 * Keeps the player's QQ ID and the property model in step with login changes. After login or
 * logout it logs and pushes LoginManager's current QQ ID to TencentVideo, then loads or resets
 * MyPropertyModel. Cancel only re-syncs the ID, and auth-finish does nothing.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlivebroadcast.component.modelv2.MyPropertyModel;
import com.tencent.qqlivebroadcast.log.Logger;

final class AppLoginListener implements
		com.tencent.common.account.LoginStateListener {
	@Override
	public void onLoginFinish(int errorCode, String errorMsg) {
		// errorCode and errorMsg are not checked, so these steps run whatever the result.
		Logger
				.logInfo("AppInitManager", new StringBuilder().append(
						"onLoginFinish QQ = ").append(
						LoginManager.getInstance()
								.getQqId()).toString());
		TencentVideo.setQQ(LoginManager.getInstance().getQqId());
		MyPropertyModel.getInstance().loadCache();
	}

	@Override
	public void onLogoutFinish(int errorCode, String errorMsg) {
		Logger
				.logInfo("AppInitManager", new StringBuilder().append(
						"onLogoutFinish QQ = ").append(
						LoginManager.getInstance()
								.getQqId()).toString());
		TencentVideo.setQQ(LoginManager.getInstance().getQqId());
		MyPropertyModel.getInstance().reset();
	}

	@Override
	public void onLoginAuthFinish(int errorCode, String errorMsg) {
	}

	@Override
	public void onLoginCancel(int loginType) {
		TencentVideo.setQQ(LoginManager.getInstance().getQqId());
	}
}
