package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$6 implements MediaPlayer.OnVideoSizeChangedListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$6(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is stored even when the view is not resized, so later paths can apply it.
        this.owner.videoWidth = width;
        this.owner.videoHeight = height;
        // Resizes only with a view, a positive size and an opened, not stopped state. During
        // PREPARING or PREPARED it resizes only if system_player_set_surface_on_open is set.
        if (this.owner.view != null && this.owner.state != IPlayerBase$PlayerState.IDLE && this.owner.state != IPlayerBase$PlayerState.INITIALIZED && this.owner.state != IPlayerBase$PlayerState.STOPPED && this.owner.videoWidth > 0 && this.owner.videoHeight > 0 && (MediaPlayerConfig$PlayerConfig.system_player_set_surface_on_open || !(this.owner.state == IPlayerBase$PlayerState.PREPARING || this.owner.state == IPlayerBase$PlayerState.PREPARED))) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.owner.eventHandler.post(new SystemMediaPlayer$6$1(this));
            } else {
                this.owner.view.setFixedSize(this.owner.videoWidth, this.owner.videoHeight);
            }
        }
        try {
            if (this.owner.callbackHandler != null) {
                // Listeners get message 3 even for a zero size. Send failures are only logged.
                Message m = new Message();
                m.what = 3;
                m.arg1 = width;
                m.arg2 = height;
                this.owner.callbackHandler.sendMessage(m);
            }
        } catch (Exception e) {
            Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", e.toString());
        }
    }
}
