/*
 * Swallows background-video playback errors: returning true marks each error as handled, so
 * VideoView shows no error dialog.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.media.MediaPlayer;

class BackgroundVideoErrorListener implements MediaPlayer.OnErrorListener {
    final LoginStartupActivity activity;

    BackgroundVideoErrorListener(LoginStartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
