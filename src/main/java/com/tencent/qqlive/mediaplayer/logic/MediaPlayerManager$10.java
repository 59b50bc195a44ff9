/*
 * Runnable that detaches the manager from its player view. It removes the danmu overlay from that
 * view and resets the view unless the last frame is to be kept. It then unregisters the manager's
 * view callback and finally drops the view reference, which is cleared even when it was already
 * null.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;
import android.widget.FrameLayout;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

class MediaPlayerManager$10 implements Runnable {
    final MediaPlayerManager manager;

    MediaPlayerManager$10(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Both references are needed because the overlay's view lives inside the player view;
        // nulling the controller afterwards makes a second run skip this block.
        if (this.manager.playerVideoView != null && this.manager.danmuController != null) {
            ((FrameLayout)this.manager.playerVideoView).removeView(this.manager.danmuController.getView());
            this.manager.danmuController = null;
        }
        // A reset happens unless the config map holds keep_last_frame equal to "true" ignoring
        // case; a null info, null map or empty value all lead to a reset.
        if (this.manager.playerVideoView != null) {
            // reset the view unless the video info asks to keep the last frame
            if (this.manager.playerVideoInfo == null || this.manager.playerVideoInfo.getConfigMap() == null || TextUtils.isEmpty((CharSequence) this.manager.playerVideoInfo.getConfigMap().get("keep_last_frame")) || !((String) this.manager.playerVideoInfo.getConfigMap().get("keep_last_frame")).equalsIgnoreCase("true")) {
                this.manager.playerVideoView.resetView();
                // The ad reporter hears of the reset only when the UI setting asks for it and a
                // controller is attached.
                if (UIconfig.settings.notifyViewReset && this.manager.controllerAttached && this.manager.adReporter != null) {
                    this.manager.adReporter.onViewReset();
                }
            }
            // The callback is removed in both branches, so a kept last frame still stops reporting
            // to this manager.
            this.manager.playerVideoView.removeViewCallBack(this.manager.viewCallBack);
        }
        this.manager.playerVideoView = null;
    }
}
