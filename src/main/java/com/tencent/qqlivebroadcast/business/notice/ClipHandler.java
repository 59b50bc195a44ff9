/*
 * Handles the result codes posted to the clip activity's handler and updates the screen. Every
 * handled code dismisses the loading dialog, and unknown codes are ignored.
 */
package com.tencent.qqlivebroadcast.business.notice;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.business.notice.view.LoadingDialogHelper;
import com.tencent.qqlivebroadcast.util.ToastUtils;

class ClipHandler extends Handler {
    final ClipPictureActivity activity;

    ClipHandler(ClipPictureActivity clippictureactivity) {
        super();
        activity = clippictureactivity;
    }

    @Override
    public void handleMessage(Message message) {
        Intent intent = new Intent();
        switch (message.what) {
        default:
            break;

        // Code 2 opens the clip screen again on the same uriPath with mode 1 instead of finishing.
        case 2: // '\002'
            LoadingDialogHelper.dismissDialog();
            ClipPictureActivity.startClipActivity(activity, activity.uriPath, 1);
            break;

        // ClipBitmapTask sends code 3 for an empty bitmap or a failed save; the activity stays
        // open after the long toast.
        case 3: // '\003'
            ToastUtils.showLong(activity, "\u88C1\u526A\u5931\u8D25");
            LoadingDialogHelper.dismissDialog();
            break;

        // Codes 1 and 4 both return -1 (RESULT_OK) with an empty intent and close the activity.
        case 1: // '\001'
            activity.setResult(-1, intent);
            LoadingDialogHelper.dismissDialog();
            activity.finish();
            break;

        case 4: // '\004'
            activity.setResult(-1, intent);
            LoadingDialogHelper.dismissDialog();
            activity.finish();
            break;
        }
        super.handleMessage(message);
    }
}
