/*
 * Error listener that turns a platform MediaPlayer error into the player's own error code and
 * either reports it or tries to recover by reopening. It first stops the buffer check and captures
 * the prior state's ordinal and the position held in flush. During a view refresh it rebuilds the
 * player and reopens the same source; otherwise it sends message 6 to the inner handler with the
 * code, the position and the prior state. It returns true, telling the platform the error was
 * handled.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$2 implements MediaPlayer.OnErrorListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$2(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        int errCode;
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OnError: mState= " + this.owner.mPlayerState + " what = " + what + " extra = " + extra + ", position: " + this.owner.flush);
        this.owner.stopBufferCheck();
        int lastState = this.owner.mPlayerState.ordinal();
        int curPos = (int) this.owner.flush;
        // map the platform error (extra first, then what) to the player's own error code
        switch (extra) {
            // For example, what 100 with extra -1004 gives 1016, and what 100 with extra 0 gives
            // 1011. Unknown values in both give 1000.
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED /*-1010*/:
                errCode = 1007;
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED /*-1007*/:
                errCode = 1006;
                break;
            case -1005:
            case MediaPlayer.MEDIA_ERROR_IO /*-1004*/:
            case -1003:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT /*-110*/:
                errCode = 1016;
                break;
            default:
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN /*1*/:
                        errCode = 1000;
                        break;
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED /*100*/:
                        errCode = 1011;
                        break;
                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK /*200*/:
                        errCode = 1008;
                        break;
                    default:
                        errCode = 1000;
                        break;
                }
                break;
        }
        // During a view refresh the error is absorbed: handleResetAndRelease2 runs, the state
        // returns to IDLE, and a new MediaPlayer is opened at curPos with the saved URLs, skip
        // value and flags. The mapped errCode is not reported on this path.
        if (this.owner.mViewRefreshing) {
            this.owner.handleResetAndRelease2(null);
            this.owner.mPlayerState = IPlayerBase.PlayerState.IDLE;
            this.owner.mMediaPlayer = new MediaPlayer();
            try {
                Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "reopen systemplayer, position: " + curPos);
                this.owner.open(this.owner.mUrl, this.owner.mBackupURLs, curPos, this.owner.mSkipEndMs, this.owner.mOpenFlag);
            } catch (Exception ex) {
                Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "OnError," + ex.toString());
                if (this.owner.mInnerHandler != null) {
                    Message m = Message.obtain(this.owner.mInnerHandler);
                    m.what = 6;
                    m.arg1 = curPos;
                    m.arg2 = lastState;
                    m.obj = Integer.valueOf(1000);
                    m.sendToTarget();
                }
            }
        } else if (this.owner.mInnerHandler != null) {
            Message m2 = Message.obtain(this.owner.mInnerHandler);
            m2.what = 6;
            m2.arg1 = curPos;
            m2.arg2 = lastState;
            m2.obj = Integer.valueOf(errCode);
            m2.sendToTarget();
        }
        return true;
    }
}
