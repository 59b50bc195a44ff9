/*
 * Copies the clip view's measured width and height into its viewWidth and viewHeight fields on
 * every global layout pass, logs them, and raises its pendingCallback flag.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.view.ViewTreeObserver;

import com.tencent.qqlivebroadcast.log.Logger;

class ClipViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ClipView mClipView;

    ClipViewLayoutListener(ClipView clipView) {
        mClipView = clipView;
    }

    @Override
    public void onGlobalLayout() {
        // Measured sizes are read after layout, so they are final for this pass.
        mClipView.viewWidth = mClipView.getMeasuredWidth();
        mClipView.viewHeight = mClipView.getMeasuredHeight();
        Logger.logInfo("ClipView", "onGlobalLayout viewWidth = " + mClipView.viewWidth + " viewHeight = " + mClipView.viewHeight);
        mClipView.pendingCallback = true;
    }
}
