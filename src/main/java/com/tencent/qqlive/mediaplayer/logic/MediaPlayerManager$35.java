/*
 * Runnable that rebuilds the danmu overlay for the current video view. It removes any existing
 * controller, creates a new one of the kind the display view needs and adds it hidden over the
 * video. It then passes the login cookie and resumes danmu playback if it was starting.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.os.Build;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.danmu.factory.DanmuControllerFactory;

class MediaPlayerManager$35 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$35(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // The old controller is always cleared, even when there is no video view to remove its
        // view from.
        if (this.manager.danmuController != null) {
            if (this.manager.videoView != null) {
                ((FrameLayout)this.manager.videoView).removeView(this.manager.danmuController.getView());
            }
            this.manager.danmuController = null;
        }
        // the controller kind depends on whether the display view is a TextureView
        if (Build.VERSION.SDK_INT < 14 || this.manager.videoView == null || this.manager.videoView.getCurrentDisplayView() == null || !(this.manager.videoView.getCurrentDisplayView() instanceof TextureView)) {
            // Kind 1 is used below API 14 or for any non-TextureView display, kind 2 only for a
            // TextureView on API 14 or later.
            this.manager.danmuController = DanmuControllerFactory.create(this.manager.context, 1);
        } else {
            this.manager.danmuController = DanmuControllerFactory.create(this.manager.context, 2);
        }
        if (this.manager.danmuController != null && this.manager.videoView != null && this.manager.danmuController != null && this.manager.videoView instanceof ViewGroup) {
            final FrameLayout.LayoutParams LayoutParams = new FrameLayout.LayoutParams(-1, -1);
            // The overlay fills the video view (-1 is MATCH_PARENT) and starts GONE (8), so it
            // stays hidden until shown.
            this.manager.danmuController.getView().setVisibility(8);
            ((ViewGroup)this.manager.videoView).addView(this.manager.danmuController.getView(), LayoutParams);
        }
        if (this.manager.danmuController != null && !TextUtils.isEmpty(this.manager.userInfo.getLoginCookie())) {
            this.manager.danmuController.setCookie(this.manager.userInfo.getLoginCookie());
        }
        // A danmu start requested before the rebuild is replayed on the new controller.
        if (this.manager.danmuState == MediaPlayerManager$danmuState.STATE_STARTING) {
            this.manager.startPlayDanmu();
        }
    }
}
