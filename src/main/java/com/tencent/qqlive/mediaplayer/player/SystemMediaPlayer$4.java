package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * Seek-complete listener that records where a seek landed and moves the owner out of its seeking
 * state. A start seek restores mStartPosition; any other seek reads the live position.
 * PAUSED_SEEKING then becomes PAUSED with the pause position saved, STARTED_SEEKING becomes
 * STARTED with bufferSkipOnce set, and PREPARED is left as it is. Message 1 goes to the callback
 * handler only when the seek was not a start seek and the state is not PREPARED.
 */
class SystemMediaPlayer$4 implements MediaPlayer.OnSeekCompleteListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$4(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (this.owner.mMediaPlayer != null) {
            // The flag is copied before it is cleared, so the final notification can still tell a
            // start seek apart.
            boolean isStartSeek = this.owner.mSeekInStart;
            if (this.owner.mSeekInStart) {
                this.owner.mSeekInStart = false;
                // For a start seek, currentPosition comes from mStartPosition rather than the
                // player, matching the value the prepared callback stored.
                this.owner.currentPosition = this.owner.mStartPosition;
            } else {
                this.owner.currentPosition = (int) this.owner.getCurrentPosition();
            }
            if (IPlayerBase.PlayerState.PAUSED_SEEKING == this.owner.mPlayerState || IPlayerBase.PlayerState.STARTED_SEEKING == this.owner.mPlayerState || IPlayerBase.PlayerState.PREPARED == this.owner.mPlayerState) {
                Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSeekComplete(), and position:" + this.owner.currentPosition);
                this.owner.lastBufferPosition = this.owner.getCurrentPosition();
                if (IPlayerBase.PlayerState.PAUSED_SEEKING == this.owner.mPlayerState) {
                    // When the owner's buffer check is allowed, finishing a seek also ends
                    // buffering: isBuffering is cleared, the check is stopped and buffering-end
                    // (22) is sent.
                    if (this.owner.isBufferCheckAllowed()) {
                        this.owner.isBuffering = false;
                        this.owner.stopBufferCheck();
                        if (this.owner.mCallBackHandler != null) {
                            this.owner.mCallBackHandler.sendEmptyMessage(22);
                        }
                    }
                    this.owner.mPausePostion = this.owner.currentPosition;
                    this.owner.mPlayerState = IPlayerBase.PlayerState.PAUSED;
                } else if (IPlayerBase.PlayerState.STARTED_SEEKING == this.owner.mPlayerState) {
                    if (this.owner.isBufferCheckAllowed()) {
                        this.owner.isBuffering = false;
                        this.owner.stopBufferCheck();
                        if (this.owner.mCallBackHandler != null) {
                            this.owner.mCallBackHandler.sendEmptyMessage(22);
                        }
                    }
                    this.owner.bufferSkipOnce = true;
                    this.owner.mPlayerState = IPlayerBase.PlayerState.STARTED;
                }
                if (this.owner.mCallBackHandler != null && !isStartSeek && IPlayerBase.PlayerState.PREPARED != this.owner.mPlayerState) {
                    this.owner.mCallBackHandler.sendEmptyMessage(1);
                }
            } else {
                Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSeekComplete() is called in a wrong situation, mState=" + this.owner.mPlayerState + ", position:" + this.owner.currentPosition);
            }
        }
    }
}
