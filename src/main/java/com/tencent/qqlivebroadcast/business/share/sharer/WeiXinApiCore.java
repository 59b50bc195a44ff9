/*
 * Sends video shares to WeChat friends or Moments and turns WeChat's replies into ShareCallback
 * events. One lazily created instance registers the app with the WeChat SDK. It keeps the share
 * type and the callback from the latest share call. onResp reads those two fields to pick the
 * platform and to report success, cancel or error, so a reply is handled only after share has run.
 * share builds a video message with a thumbnail taken from the cover link or the app logo. It
 * sends the request only when the SDK accepts its arguments.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.util.ShareUtil;
import com.tencent.qqlivebroadcast.component.log.Logger;

public class WeiXinApiCore implements IWXAPIEventHandler {
	
	private IWXAPI api;
	private static volatile WeiXinApiCore instance;
	
	private WeiXinApiCore() {
		this.api = WXAPIFactory.createWXAPI(BroadcastApplication.getAppContext(), "YOUR_WEIXIN_APP_ID");
		this.api.registerApp("YOUR_WEIXIN_APP_ID");
	}
	
	public final static WeiXinApiCore getInstance() {
		// The volatile field and the second null check inside the lock make sure that only one
		// instance is built, even when threads race.
		if (instance == null) {
			synchronized (WeiXinApiCore.class) {
				if (instance == null) {
					instance = new WeiXinApiCore();
				}
			}
		}
		
		return instance;
	}
	
	public final IWXAPI getApi() {
		return this.api;
	}
	
	public final boolean isSupported() {
		// WeChat must be installed and must report an API level of at least 0x21020001.
		return this.api != null && this.api.isWXAppInstalled() && this.api.getWXAppSupportAPI() >= 0x21020001;
	}
	
	private WeixinShareType shareType;
	private ShareCallback callback;
	
	/**
	 * 分享视频至微信
	 */
	public final void share(final Context context, final WeixinShareType shareType, final ShareObj shareObj, final ShareCallback callback) {
		this.shareType = shareType;
		this.callback = callback;
		
		final SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Starts as WEI_XIN, so the error callback has a platform even when the switch matches no
		// case.
		Sharer$SharePlatform platform = Sharer$SharePlatform.WEI_XIN;
		switch (shareType) {
		case FRIENDS: // 微信好友
			req.scene = SendMessageToWX.Req.WXSceneSession;
			platform = Sharer$SharePlatform.WEI_XIN;
			break;
		case CIRCLE: // 朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			platform = Sharer$SharePlatform.WEI_XIN_CIRCLE;
			break;
		default:
			break;
		}
		// 上层不传递的话这里默认带上播播logo
		WXMediaMessage msg = null;
		// With a null shareObj the message stays null, and the request goes to checkArgs with no
		// message.
		if (shareObj != null) {
			WXVideoObject video = new WXVideoObject();
			video.videoUrl = shareObj.getVideoUrl();
			msg = new WXMediaMessage(video);
			msg.title = shareObj.getTitle();
			msg.description = shareObj.getText();
			// loadImageSync fetches the cover synchronously, so this call blocks its thread until
			// the image is loaded.
			Bitmap bitmap = TextUtils.isEmpty(shareObj.getImageUrl()) ? 
					BitmapFactory.decodeResource(context.getResources(), R.drawable.logo) : 
					ImageLoader.getInstance().loadImageSync(shareObj.getImageUrl());
			msg.thumbData = ShareUtil.compressForShare(bitmap);
		}
		
		// The current time in milliseconds serves as the transaction id of the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		
		if (!req.checkArgs()) { // 检测参数
			callback.onError(platform, -4, "param invaild!");
		} else {
			api.sendReq(req);
		}
	}
	
	// 微信sdk的回调函数
	@Override
	public void onReq(final BaseReq req) {}
	
	@Override
	public void onResp(final BaseResp resp) {
		Sharer$SharePlatform platform = Sharer$SharePlatform.WEI_XIN;
		
		// A null shareType means share was never called on this instance, so the reply is logged
		// and dropped.
		if (this.shareType != null) {
			switch (this.shareType) {
			case FRIENDS: // 微信好友
				new WeixinFriendsSharer();
				platform = Sharer$SharePlatform.WEI_XIN;
				break;
			case CIRCLE: // 朋友圈
				new WeixinCircleSharer();
				platform = Sharer$SharePlatform.WEI_XIN_CIRCLE;
				break;
			default:
				break;
			}
		} else {
			Logger.log("", "Some other app calling? ", 3);
			return;
		}
		
		// ERR_OK maps to onSuccess and ERR_USER_CANCEL maps to onCancel; every other code maps to
		// onError with -6 and WeChat's error text.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK: // 用户同意
			if (this.callback != null) {
				this.callback.onSuccess(platform);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
			if (this.callback != null) {
				this.callback.onCancel(platform);
			}
			break;
		default:
			if (this.callback != null) {
				this.callback.onError(platform, -6, resp.errStr);
			}
			break;
		}
	}
}
