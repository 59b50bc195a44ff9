/*
 * When the clip frame is confirmed, stores the frame's inner size and center and the bitmap's size
 * on the activity, then fits the image to the frame and shows it.
 */
package com.tencent.qqlivebroadcast.business.notice;

import com.tencent.qqlivebroadcast.business.notice.view.ConfirmListener;

class ClipViewListener implements ConfirmListener {
    final ClipPictureActivity activity;

    ClipViewListener(ClipPictureActivity clippictureactivity) {
        activity = clippictureactivity;
    }

    @Override
    public void onConfirm() {
        activity.clipHeight = activity.clipview.getInnerHeight();
        activity.clipWidth = activity.clipview.getInnerWidth();
        // The center uses integer division, e.g. left 100 and width 401 give midX 100 + 200 = 300.
        activity.midX = activity.clipview.getInnerLeft() + activity.clipWidth / 2;
        activity.midY = activity.clipview.getInnerTop() + activity.clipHeight / 2;
        activity.imageWidth = activity.bitmap.getWidth();
        activity.imageHeight = activity.bitmap.getHeight();
        activity.fitImageToClip();
        activity.srcPic.setImageBitmap(activity.bitmap);
    }
}
