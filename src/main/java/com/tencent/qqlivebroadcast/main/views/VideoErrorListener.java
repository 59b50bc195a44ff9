/*
 * Playback error callback installed by LoginBackgroundVideoView. It holds a reference to that
 * view.
 */
package com.tencent.qqlivebroadcast.main.views;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final LoginBackgroundVideoView videoView;

    VideoErrorListener(LoginBackgroundVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks every error, whatever the what and extra codes, as handled by this
        // listener.
        return true;
    }
}
