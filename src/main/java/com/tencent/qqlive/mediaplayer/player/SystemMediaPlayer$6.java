/*
 * Video-size listener that stores the new width and height on the owner and resizes the display
 * view when conditions allow. The resize runs on the main looper and is posted there when needed.
 * It then forwards the size to the callback handler as message 3, with the width in arg1 and the
 * height in arg2; a failure while sending is logged.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$6 implements MediaPlayer.OnVideoSizeChangedListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$6(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        this.owner.mVideoWidth = width;
        this.owner.mVideoHeight = height;
        // Resizing needs a view, positive dimensions and a state other than IDLE, INITIALIZED or
        // STOPPED. While PREPARING or PREPARED, system_player_set_surface_on_open must also be
        // set.
        if (this.owner.mDispView != null && this.owner.mPlayerState != IPlayerBase.PlayerState.IDLE && this.owner.mPlayerState != IPlayerBase.PlayerState.INITIALIZED && this.owner.mPlayerState != IPlayerBase.PlayerState.STOPPED && this.owner.mVideoWidth > 0 && this.owner.mVideoHeight > 0 && (MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open || !(this.owner.mPlayerState == IPlayerBase.PlayerState.PREPARING || this.owner.mPlayerState == IPlayerBase.PlayerState.PREPARED))) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.owner.mEventHandler.post(new SystemMediaPlayer$6$1(this));
            } else {
                this.owner.mDispView.setFixedSize(this.owner.mVideoWidth, this.owner.mVideoHeight);
            }
        }
        try {
            if (this.owner.mCallBackHandler != null) {
                Message m = new Message();
                m.what = 3;
                m.arg1 = width;
                m.arg2 = height;
                this.owner.mCallBackHandler.sendMessage(m);
            }
        } catch (Exception e) {
            Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", e.toString());
        }
    }
}
