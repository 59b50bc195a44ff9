/*
 * Builds the update-server query URL and sends it with AsyncHttpClient. The reply goes to
 * ManualCheckHandler for user-requested checks and to AutoCheckHandler for automatic ones. Both
 * handlers read this object's tag, context and listener. With no network, a manual check ends with
 * NETWORK_ERROR and an automatic one ends silently. The query carries OS and app version data, the
 * device id, the logged-in account id, the device model and the channel id, and a stored
 * preference can override the host.
 */
package com.tencent.qqlivebroadcast.business.update;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.PhoneUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.protocol.ServerSwitchManager;
import com.tencent.qqlivebroadcast.config.ChannelConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;

public class UpdateChecker {
	String tag = "update.AppUpdateMgr";
	Context context;
    UpdateListener listener;

	public UpdateChecker(UpdateListener updateListener) {
		context = BroadcastApplication.getAppContext();
        listener = updateListener;
	}

	/**
	 * When inverce is true the query also carries inExperience=1. The query is sent with type "2".
	 */
	public void requestUpdateCheck(boolean inverce) {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Logger.logWarn("No available network!");
            listener.onCheckFailed(UpdateListener.NETWORK_ERROR);
			return;
		}
		String updateUrl = buildUpdateUrl("2", inverce);
        AsyncHttpClient asyncHttpclient = new AsyncHttpClient();
		asyncHttpclient.get(context, updateUrl, new ManualCheckHandler(this));
	}

	public void requestAutoCheck() {
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Logger.logWarn("No available network!");
			return;
		}
		// Automatic checks always send type "1" and never add the inExperience flag.
		String url = buildUpdateUrl("1",false);
        AsyncHttpClient client = new AsyncHttpClient();
		client.get(context, url, new AutoCheckHandler(this));
	}

	private String buildUpdateUrl(String updateType, boolean inverce) {
		// Only "1" and "2" are accepted; anything else, including null, is logged and replaced by
		// "2".
		if (null == updateType
				|| (!updateType.equals("1") && !updateType.equals("2"))) {
			Logger.logError("Wrong update mType!:" + updateType);
			updateType = "2";
		}
		String os = "2";
		String osVersion = String.valueOf(Build.VERSION.SDK_INT);
		String platform = "3";
		String qq = LoginManager.getInstance().getQqId();

		String versionName = AppUtils.getAppVersionName(context);
		// Drops the last dot-separated part when that dot is neither first nor last, so "1.2.3"
		// becomes "1.2". A name with no dot, such as "5", or a name like "1." or ".5" is kept
		// unchanged.
		if (versionName.lastIndexOf(".") < (versionName.length() - 1)
				&& versionName.lastIndexOf(".") > 0) {
			versionName = versionName.substring(0, versionName
					.lastIndexOf("."));
		}
		int versionCode = AppUtils.getVersionCode(context);
		String deviceId = PhoneUtils.getDeviceId(context);
		// Removes spaces from the model, so "Model X 1" becomes "ModelX1".
		String deviceType = Build.MODEL.replaceAll(" ", "");
		String marketId = String.valueOf(ChannelConfig.getInstance()
				.getChannelId());
		String appPlatform = "23";
		String host = "http://update.example:1864";
		int switchId = ServerSwitchManager.getInstance().getServerType();
		// A server type of 2 selects the alternative default host.
		if (switchId == 2) {
			host = "http://203.0.113.10:8080";
		}
		// The update server is a setting, which a run points at a server on this machine.
		host = PreferenceUtil.getString("updateServerUrl", host);
		StringBuilder builder = new StringBuilder();
		// Produces host + "/?type=…&os=…" and so on, with each name=value pair joined by "&" in
		// this fixed order, ending with market_id.
		builder.append(host)
				.append("/?")
				.append("type")
				.append("=")
				.append(updateType)
				.append("&")
				.append("os")
				.append("=")
				.append(os)
				.append("&")
				.append("os_version")
				.append("=")
				.append(osVersion)
				.append("&")
				.append("platform")
				.append("=")
				.append(platform)
				.append("&")
				.append("app_version_name")
				.append("=")
				.append(versionName)
				.append("&")
				.append("app_version_code")
				.append("=")
				.append(versionCode)
				.append("&")
				.append("app_platform")
				.append("=")
				.append(appPlatform)
				.append("&")
				.append("device_id")
				.append("=")
				.append(deviceId)
				.append("&")
				.append("qq")
				.append("=")
				.append(qq)
				.append("&")
				.append("device_type")
				.append("=")
				.append(deviceType)
				.append("&")
				.append("market_id")
				.append("=").append(marketId);
		if (inverce) {
			builder.append("&").append("inExperience").append("=").append(1);
		}

		Logger.logInfo("update url:" + builder);

		return builder.toString();
	}
}
