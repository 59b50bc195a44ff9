/*
 * Handles the message that ClipPictureSaveRunnable posts after saving, switching on the clip type.
 * Type 1 closes the loading dialog and starts the clip step again with type 2. Type 2 returns a
 * result and closes the activity.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.business.notice.view.LoadingDialog;

/**
 * @File     ClipPictureHandler.java
 */
final class ClipPictureHandler extends Handler {
	final ClipPictureActivity activity;

	ClipPictureHandler(ClipPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		Intent intent = new Intent();
		switch (message.what) {
		case 1:
			LoadingDialog.dismissDialog();
			ClipPictureActivity.start2(this.activity,
					this.activity.uriPath,
					2);
			break;
		case 2:
			// -1 is Activity.RESULT_OK. The intent carries no extras.
			activity.setResult(-1, intent);
			LoadingDialog.dismissDialog();
			activity.finish();
		// Case 2 falls through here, and default only breaks, so nothing more runs.
		default:
			break;
		}
		super.handleMessage(message);
	}
}
