/*
 * Player callback that passes each video frame and its two size arguments first to the manager's
 * own frame handler, then to the optional output-frame listener with two trailing arguments fixed
 * at 0.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.player.PlayerCallback;

class MediaPlayerManager$30 implements PlayerCallback {
    final MediaPlayerManager manager;

    MediaPlayerManager$30(final MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVideoFrame(final byte[] array, final int n, final int n2) {
        this.manager.onVideoFrameOut(array, n, n2);
        if (this.manager.videoOutputFrameListener != null) {
            this.manager.videoOutputFrameListener.OnVideoOutputFrame(array, n, n2, 0, 0);
        }
    }
}
