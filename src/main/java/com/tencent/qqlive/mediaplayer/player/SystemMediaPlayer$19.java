package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$19 implements MediaPlayer.OnPreparedListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$19(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Callbacks outside PREPARING are ignored. The state becomes PREPARED below, so a repeated
        // call returns here.
        if (IPlayerBase$PlayerState.PREPARING != this.owner.state) {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() is called in a wrong situation, mState=" + this.owner.state);
            return;
        }
        this.owner.cancelPreparingCheck();
        this.owner.state = IPlayerBase$PlayerState.PREPARED;
        if (this.owner.workHandler != null) {
            Message m1 = Message.obtain(this.owner.workHandler);
            m1.what = 7;
            m1.sendToTarget();
        }
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() , mStartPosition=" + this.owner.startPosition);
        if (this.owner.view != null && this.owner.videoWidth > 0 && this.owner.videoHeight > 0 && MediaPlayerConfig$PlayerConfig.system_player_set_surface_on_open) {
            // setFixedSize touches the view, so off the main thread it is posted to eventHandler
            // instead.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.owner.eventHandler.post(new SystemMediaPlayer$19$1(this));
            } else {
                this.owner.view.setFixedSize(this.owner.videoWidth, this.owner.videoHeight);
            }
        }
        // A positive start position is applied by seeking. currentPosition is set to it even if
        // seekTo throws.
        if (this.owner.startPosition > 0) {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared(), and seekto:" + this.owner.startPosition);
            try {
                mp.seekTo(this.owner.startPosition);
            } catch (Exception e) {
                Logger.error("MediaPlayerMgr", e);
            }
            this.owner.currentPosition = this.owner.startPosition;
        }
        // A mute set earlier is applied to the newly prepared player by zeroing both channels.
        if (this.owner.muted) {
            mp.setVolume(0.0f, 0.0f);
            this.owner.muted = true;
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared, setOutputMute, true");
        }
        // Listeners get message 2 only after the seek and mute above have been applied.
        if (this.owner.callbackHandler != null) {
            this.owner.callbackHandler.sendEmptyMessage(2);
        }
    }
}
