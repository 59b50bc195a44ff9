/*
 * Once the background video is ready, hides the static background image that covered it and makes
 * the video loop endlessly.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final LoginStartupActivity activity;

    VideoPreparedListener(LoginStartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.mIvLoginBackground.setVisibility(View.GONE);
        mp.setLooping(true);
    }
}
