/*
 * Shares a ShareObj to a QQ friend. doShare runs on the executor thread queued by the base class:
 * it packs title, summary, link and an image location into a Bundle and starts QQShareActivity
 * with it, tagged with the QQ_FRIEND ordinal. shareToQQ exposes the tauth client made in the
 * constructor, and the three result methods forward to the callback stored by the latest share
 * call.
 */
package com.tencent.qqlivebroadcast.business.share.sharer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.util.CacheWriter;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.business.share.activity.QQShareActivity;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.business.share.sharer.Sharer.SharePlatform;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * qq好友分享
 * 
 */
public class QQFriendSharer extends QQSharerBase {

	private static volatile QQFriendSharer instance;

	public static QQFriendSharer getInstance() {
		if (instance == null) {
			synchronized (QQFriendSharer.class) {
				instance = new QQFriendSharer();
			}
		}

		return instance;
	}

	private QQFriendSharer() {
		tauthClient = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", BroadcastApplication.getAppContext());
	}

	@Override
	protected void doShare(ShareObj shareObj) {
		Bundle params = new Bundle();
		params.putString("title", shareObj.getTitle());
		// Summary is subtitle followed directly by contentTail with no separator; the main content
		// field is not sent.
		params.putString("summary", shareObj.getSubtitle() + shareObj.getContentTail());
		params.putString("targetUrl", shareObj.getUrl());
		if (!TextUtils.isEmpty(shareObj.getImgUrl())) {
			if (shareObj.getImgUrl().startsWith("http")) {
				params.putString("imageUrl", shareObj.getImgUrl());
			} else if (shareObj.getImgUrl().startsWith("file://")) {
				params.putString("imageUrl", shareObj.getImgUrl().replace("file://", ""));
			}
		} else {
			// With no image given, the app logo is written to logo.jpg in the cache directory and
			// that path is sent.
			File tempUserLogoFile = new File(new File(CacheWriter.getAppCacheDir()), "logo.jpg");

			FileOutputStream fileOutputStream = null;
			try {
				// Deleting first lets createNewFile succeed, so the logo is re-encoded on each
				// such share.
				if (tempUserLogoFile.exists()) {
					tempUserLogoFile.delete();
				}

				if (tempUserLogoFile.createNewFile()) {
					Bitmap bitmap = BitmapUtil.decodeSampledResource(R.drawable.logo);
					fileOutputStream = new FileOutputStream(tempUserLogoFile);
					if (bitmap != null) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
					}
				}
				// Reached even when createNewFile returned false; an exception above skips it and
				// no imageUrl is set.
				params.putString("imageUrl", tempUserLogoFile.getAbsolutePath());
			} catch (Exception e) {
				Logger.logError(e);
			} finally {
				// Flush and close are tried separately so a failed flush still closes the stream.
				if (fileOutputStream != null) {
					try {
						fileOutputStream.flush();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		Intent intent = new Intent();
		intent.setClass(BroadcastApplication.getAppContext(), QQShareActivity.class);
		intent.putExtra("key_extra_qq_share_info", params);
		intent.putExtra("key_extra_share_platform", SharePlatform.QQ_FRIEND.ordinal());
		// Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from the application
		// context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BroadcastApplication.getAppContext().startActivity(intent);
	}

	@Override
	public void onComplete() {
		// Null until share was called, and the referent may be collected; either way the result is
		// dropped.
		if (callbackRef != null) {
			SharerCallback callback = callbackRef.get();
			if (callback != null) {
				callback.onSuccess(SharePlatform.QQ_FRIEND);
			}
		}
	}

	@Override
	public void onCancel() {
		if (callbackRef != null) {
			SharerCallback callback = callbackRef.get();
			if (callback != null) {
				callback.onCancel(SharePlatform.QQ_FRIEND);
			}
		}
	}

	@Override
	public void onError(int errCode, String errMsg) {
		if (callbackRef != null) {
			SharerCallback callback = callbackRef.get();
			if (callback != null) {
				callback.onError(SharePlatform.QQ_FRIEND, errCode, errMsg);
			}
		}
	}

	@Override
	public void shareToQQ(Activity activity, Bundle params, com.tencent.tauth.IUiListener callback) {
		if (tauthClient != null) {
			tauthClient.shareToQQ(activity, params, callback);
		}
	}
}
