/*
 * Logs the what and extra codes of a background-video error under the login activity's tag and
 * returns true, so the error counts as handled and playback fails quietly.
 */
package com.tencent.qqlivebroadcast.member.login.ui;

import android.media.MediaPlayer;

import com.tencent.qqlivebroadcast.log.Logger;

class LoginVideoErrorListener  implements MediaPlayer.OnErrorListener {
    final LoginStartupActivity activity;

    LoginVideoErrorListener(LoginStartupActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
            Logger.logError("LoginStartupActivity", "VideoView, onError, what=" + what
                    + ", extra=" + extra);
        return true;
    }
}
