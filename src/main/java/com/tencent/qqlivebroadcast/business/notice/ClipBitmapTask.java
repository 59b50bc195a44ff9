package com.tencent.qqlivebroadcast.business.notice;

import android.graphics.Bitmap;
import android.os.Message;

/**
 * Produces the clipped bitmap and reports the outcome through the activity's handler.
 */
class ClipBitmapTask implements Runnable {
    final ClipPictureActivity activity;

    ClipBitmapTask(ClipPictureActivity clippictureactivity) {
        activity = clippictureactivity;
    }

    @Override
    public void run() {
        Bitmap bitmap = activity.getClippedBitmap();
        Message message = activity.handler.obtainMessage();
        // A null or zero-size bitmap is never saved, and it or a failed save is reported as code
        // 3. On success, the clip type itself becomes the message code.
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                && activity.saveClippedBitmap(bitmap) != null) {
            message.what = activity.clipType;
        } else {
            message.what = 3;
        }
        activity.handler.sendMessage(message);
    }
}
