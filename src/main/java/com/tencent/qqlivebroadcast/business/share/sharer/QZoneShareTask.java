package com.tencent.qqlivebroadcast.business.share.sharer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.share.activity.QZoneShareActivity;
import com.tencent.qqlivebroadcast.business.share.bean.ShareObj;
import com.tencent.qqlivebroadcast.component.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

final class QZoneShareTask implements Runnable {
	
	final QqSharer sharer;
	final ShareObj shareObj;
	final Context context;
	
	QZoneShareTask(final QqSharer sharer, final ShareObj shareObj, final Context context) {
		this.sharer = sharer;
		this.shareObj = shareObj;
		this.context = context;
	}
	
	@Override
	public void run() {
		final Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", this.shareObj.getTitle());
		bundle.putString("summary", this.shareObj.getText() + this.shareObj.getExtraText());
		bundle.putString("targetUrl", this.shareObj.getVideoUrl());
		final ArrayList<String> list = new ArrayList<String>();
		if (!TextUtils.isEmpty(this.shareObj.getImageUrl())) { // 封面url
			if (this.shareObj.getImageUrl().startsWith("http")) {
				list.add(this.shareObj.getImageUrl());
				bundle.putStringArrayList("imageUrl", list);
			} else if (this.shareObj.getImageUrl().startsWith("file://")) {
				list.add(this.shareObj.getImageUrl().replace("file://", ""));
				bundle.putStringArrayList("imageUrl", list);
			}
		} else { // 使用应用logo
			File iconFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/tencent/qqlivebroadcast/", "logo.jpg");
			try {
				// Deleting the old file first makes createNewFile succeed, so the logo is freshly
				// written on every run as a JPEG at quality 80.
				if (iconFile.exists()) {
					iconFile.delete();
				}
				
				if (iconFile.createNewFile()) {
					Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
					 FileOutputStream fos = new FileOutputStream(iconFile);
					 bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
					 fos.flush();
					 fos.close();
				}
				// The path is added even when createNewFile returned false.
				list.add(iconFile.getAbsolutePath());
				bundle.putStringArrayList("imageUrl", list);
			} catch (Exception e) {
				// Any failure is only logged: imageUrl stays unset and the share screen still
				// opens.
				Logger.log("", Log.getStackTraceString(e), 4);
			}
		}
		
		final Intent intent = new Intent();
		intent.setClass(this.context, QZoneShareActivity.class);
		intent.putExtra("key_extra_qzone_share_info", bundle);
		this.context.startActivity(intent);
	}
}
