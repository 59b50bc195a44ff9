/*
 * Runs the crop save: it takes the clipped bitmap, saves it, then posts the clip type to the
 * activity's handler.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * @File     ClipPictureSaveRunnable.java
 */
final class ClipPictureSaveRunnable implements Runnable {
	final ClipPictureActivity activity;

	ClipPictureSaveRunnable(ClipPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap = this.activity.getClipBitmap();
		this.activity.saveBitmap(bitmap);
		Message message = this.activity.handler.obtainMessage();
		// The clip type becomes message.what. ClipPictureHandler treats 1 as "open the next clip
		// step" and 2 as "return the result".
		message.what = this.activity.clipType;
		this.activity.handler.sendMessage(message);
	}
}
