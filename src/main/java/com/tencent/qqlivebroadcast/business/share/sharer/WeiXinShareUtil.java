/*
 * Handles events coming back from the WeChat SDK. The share type and callback reference must be
 * set on the singleton before a WeChat share; onResp then maps the response code to onSuccess,
 * onCancel or onError for the matching platform. onReq opens a link carried in a message from
 * WeChat inside this app. Neither setting is cleared after a response, so a later response reuses
 * them.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 微信 sdk回调
 * 
 */
public class WeiXinShareUtil implements IWXAPIEventHandler {

	public static String TAG = "WeiXinShareUtil";
	private static volatile WeiXinShareUtil instance = null;
	private WeixinShareType shareType;
	private WeakReference<SharerCallback> callbackRef;

	/**
	 * Double-checked locking on the volatile field creates at most one instance.
	 */
	public static WeiXinShareUtil getInstance() {
		if (instance == null) {
			synchronized (WeiXinShareUtil.class) {
				if (instance == null) {
					instance = new WeiXinShareUtil();
				}
			}
		}

		return instance;
	}

	public void setShareType(WeixinShareType shareType) {
		this.shareType = shareType;
	}

	public void setCallbackRef(WeakReference<SharerCallback> callbackRef) {
		this.callbackRef = callbackRef;
	}

	@Override
	public void onReq(BaseReq baseReq) {
		switch (baseReq.getType()) {
		// Only requests of type 4 are handled and cast to ShowMessageFromWX.Req; others are
		// ignored.
		case 4:
			launchAppFromReq((ShowMessageFromWX.Req) baseReq);
			break;

		default:
			break;
		}
	}

	/**
	 * 从微信点击回调通知的消息中直接拉起界面。
	 * 
	 * @param req
	 */
	private void launchAppFromReq(ShowMessageFromWX.Req req) {
		// Any failure, such as a media object that is not a WXAppExtendObject, is swallowed and
		// nothing opens.
		try {
			WXAppExtendObject appdata = (WXAppExtendObject) req.message.mediaObject;
			// Messages without extInfo do nothing.
			if (appdata != null && !TextUtils.isEmpty(appdata.extInfo)) {
				Uri targetUri = Uri.parse(ActionManager.addWeixinSender(appdata.extInfo));
				Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
				// Restricts resolution to this app's own package.
				intent.setPackage(BroadcastApplication.getAppContext().getPackageName());

				PackageManager packageManager = BroadcastApplication.getAppContext().getPackageManager();
				List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
				// Started only when some activity here resolves the URI, avoiding
				// ActivityNotFoundException.
				if (apps != null && apps.size() > 0) {
					Activity top = BroadcastApplication.getTopActivity();
					// Prefers the top activity so the screen stacks on the current task; without
					// one, the application context needs FLAG_ACTIVITY_NEW_TASK.
					if (top != null) {
						top.startActivity(intent);
					} else {
						Logger.logInfo(TAG, "launch activity in new task");
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						BroadcastApplication.getAppContext().startActivity(intent);
					}

				}
			}
		} catch (Throwable e) {
			// 容错处理，不影响正常流程
		}

	}

	@Override
	public void onResp(BaseResp baseResp) {
		SharePlatform platform = SharePlatform.WEI_XIN;
		// Responses arriving before any share type was set are ignored with a warning.
		if (shareType == null) {
			Logger.logWarn("Some other app calling? ");
			return;
		}

		// CIRCLE reports WEI_XIN_CIRCLE; FRIENDS keeps WEI_XIN.
		switch (shareType) {
			case FRIENDS:
				new WeiXinFriendsSharer();
				platform = SharePlatform.WEI_XIN;
				break;
			case CIRCLE:
				new WeiXinCircleSharer();
				platform = SharePlatform.WEI_XIN_CIRCLE;
				break;
		}

		// ERR_OK maps to onSuccess, ERR_USER_CANCEL to onCancel, and any other code to onError
		// with code -6 and the SDK's errStr; nothing is delivered if the callback was never set or
		// has been collected.
		switch (baseResp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (callbackRef != null) {
					SharerCallback callback = callbackRef.get();
					if (callback != null) {
						callback.onSuccess(platform);
					}
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (callbackRef != null) {
					SharerCallback callback = callbackRef.get();
					if (callback != null) {
						callback.onCancel(platform);
					}
				}
				break;
			default:
				if (callbackRef != null) {
					SharerCallback callback = callbackRef.get();
					if (callback != null) {
						callback.onError(platform, -6, baseResp.errStr);
					}
				}
				break;
		}
	}

	public enum WeixinShareType {
		FRIENDS, CIRCLE
	}
}
