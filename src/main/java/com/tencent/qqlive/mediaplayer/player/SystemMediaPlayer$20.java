/*
 * Completion listener that decides whether the platform's end-of-playback signal is genuine. In
 * PREPARED, STARTED, PAUSED or either seeking state, it compares the position with the duration,
 * using duration2 when getDuration is negative. It then sends message 6: code 1015 with the
 * position and prior state when playback ended early, or code 0 otherwise. In any other state,
 * completion is only logged.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$20 implements MediaPlayer.OnCompletionListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$20(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onCompletion(),mState=" + this.owner.mPlayerState + ", position: " + this.owner.currentPosition + "duration:" + this.owner.getDuration());
        if (IPlayerBase.PlayerState.PREPARED == this.owner.mPlayerState || IPlayerBase.PlayerState.STARTED == this.owner.mPlayerState || IPlayerBase.PlayerState.PAUSED == this.owner.mPlayerState || IPlayerBase.PlayerState.STARTED_SEEKING == this.owner.mPlayerState || IPlayerBase.PlayerState.PAUSED_SEEKING == this.owner.mPlayerState) {
            long duration = this.owner.getDuration();
            if (duration < 0) {
                duration = this.owner.duration2;
            }
            // completion reported well before the end is treated as an error
            if (this.owner.getCurrentPosition() > MediaPlayerConfig.PlayerConfig.on_completion_threshold && duration > 0 && duration - this.owner.getCurrentPosition() > MediaPlayerConfig.PlayerConfig.on_completion_threshold) {
                int lastState = this.owner.mPlayerState.ordinal();
                if (this.owner.mInnerHandler != null) {
                    Message m = Message.obtain(this.owner.mInnerHandler);
                    m.what = 6;
                    m.arg1 = (int) this.owner.getCurrentPosition();
                    m.arg2 = lastState;
                    m.obj = Integer.valueOf(1015);
                    m.sendToTarget();
                }
            } else if (this.owner.mInnerHandler != null) {
                Message m2 = Message.obtain(this.owner.mInnerHandler);
                m2.what = 6;
                m2.obj = Integer.valueOf(0);
                m2.sendToTarget();
            }
        } else {
            Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onCompletion() is called in a wrong situation, mState=" + this.owner.mPlayerState);
        }
    }
}
