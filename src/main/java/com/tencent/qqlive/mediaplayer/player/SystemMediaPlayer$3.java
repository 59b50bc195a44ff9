/*
 * Info listener that maps platform info codes to callback types: rendering start to 23, buffering
 * start to 21, buffering end to 22, and anything else to 20, which is never forwarded. When the
 * owner's buffer check is not allowed, buffering start and end also set or clear isBuffering and
 * schedule or cancel the start buffer check. This happens only in states strictly between PREPARED
 * and STOPPED.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.media.MediaPlayer;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$3 implements MediaPlayer.OnInfoListener {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$3(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onInfo, what: " + what + ", extra: " + extra);
        int type = 20;
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START /*3*/:
                type = 23;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START /*701*/:
                type = 21;
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END /*702*/:
                type = 22;
                break;
        }
        if (21 == type && !this.owner.isBufferCheckAllowed() && this.owner.mPlayerState.ordinal() > IPlayerBase.PlayerState.PREPARED.ordinal() && this.owner.mPlayerState.ordinal() < IPlayerBase.PlayerState.STOPPED.ordinal()) {
            this.owner.isBuffering = true;
            this.owner.scheduleStartBufferCheck();
        } else if (22 == type && !this.owner.isBufferCheckAllowed() && this.owner.mPlayerState.ordinal() > IPlayerBase.PlayerState.PREPARED.ordinal() && this.owner.mPlayerState.ordinal() < IPlayerBase.PlayerState.STOPPED.ordinal()) {
            this.owner.isBuffering = false;
            this.owner.cancelStartBufferCheck();
        }
        // If the owner's buffer check is not allowed, 23 is always forwarded, and 21 or 22 only in
        // states strictly between PREPARED and STOPPED. If it is allowed, only 23 is forwarded
        // here.
        if (this.owner.mCallBackHandler != null && type != 20) {
            if (!this.owner.isBufferCheckAllowed()) {
                if (21 == type || 22 == type) {
                    if (this.owner.mPlayerState.ordinal() > IPlayerBase.PlayerState.PREPARED.ordinal() && this.owner.mPlayerState.ordinal() < IPlayerBase.PlayerState.STOPPED.ordinal()) {
                        this.owner.mCallBackHandler.sendEmptyMessage(type);
                    }
                } else {
                    this.owner.mCallBackHandler.sendEmptyMessage(type);
                }
            } else if (23 == type) {
                this.owner.mCallBackHandler.sendEmptyMessage(type);
            }
        }
        // Returning true marks every info event as handled.
        return true;
    }
}
