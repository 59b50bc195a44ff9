/*
 * Prepared callback for the platform MediaPlayer that moves the owner from PREPARING to PREPARED
 * and finishes setup. It cancels the preparing check and sends message 7 to the inner handler.
 * Then it sizes the display view when system_player_set_surface_on_open is set, seeks to a
 * positive start position and reapplies mute. Last, it sends message 2 to the callback handler.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$19 implements MediaPlayer.OnPreparedListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$19(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A callback in any state other than PREPARING is logged and dropped, and the state is
        // left unchanged.
        if (IPlayerBase.PlayerState.PREPARING != this.owner.mPlayerState) {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() is called in a wrong situation, mState=" + this.owner.mPlayerState);
            return;
        }
        this.owner.cancelPreparingCheck();
        this.owner.mPlayerState = IPlayerBase.PlayerState.PREPARED;
        if (this.owner.mInnerHandler != null) {
            Message m1 = Message.obtain(this.owner.mInnerHandler);
            m1.what = 7;
            m1.sendToTarget();
        }
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared() , mStartPosition=" + this.owner.mStartPosition);
        if (this.owner.mDispView != null && this.owner.mVideoWidth > 0 && this.owner.mVideoHeight > 0 && MediaPlayerConfig.PlayerConfig.system_player_set_surface_on_open) {
            // View sizing runs on the main looper, so when called from another thread it is posted
            // to the event handler.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                this.owner.mEventHandler.post(new SystemMediaPlayer$19$1(this));
            } else {
                this.owner.mDispView.setFixedSize(this.owner.mVideoWidth, this.owner.mVideoHeight);
            }
        }
        if (this.owner.mStartPosition > 0) {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared(), and seekto:" + this.owner.mStartPosition);
            try {
                mp.seekTo(this.owner.mStartPosition);
            } catch (Exception e) {
                Logger.error("MediaPlayerMgr", e);
            }
            // currentPosition is set to the target at once, not read back, because the seek
            // finishes asynchronously; the seek-complete listener later takes mStartPosition again
            // for a start seek.
            this.owner.currentPosition = this.owner.mStartPosition;
        }
        if (this.owner.isSetMute) {
            mp.setVolume(0.0f, 0.0f);
            this.owner.isSetMute = true;
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onPrepared, setOutputMute, true");
        }
        if (this.owner.mCallBackHandler != null) {
            this.owner.mCallBackHandler.sendEmptyMessage(2);
        }
    }
}
