/*
 * Executes the system player's steps on the looper it was given, one message at a time and in the
 * order they arrive. Each case calls one method of the owning SystemMediaPlayer. A message 6, like
 * the one BufferCheckTask builds with code 1014, ends playback with that code.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * Runs the system player's work on its thread: 1 open, 8 open with the surface, 2 start, 3 pause,
 * 4 seek (arg1 value, arg2 mode), 5 stop, 6 end with the code in obj, 7 read the video profile.
 */
class PlayerMessageHandler extends Handler {
    final SystemMediaPlayer owner;

    PlayerMessageHandler(SystemMediaPlayer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception from a step is logged here. Letting it escape handleMessage would end the
        // looper's thread, and every later message with it.
        try {
            switch (msg.what) {
                case 1:
                    owner.openAndPrepared();
                    break;
                case 2:
                    owner.handleStart();
                    break;
                case 3:
                    owner.handlePause();
                    break;
                case 4:
                    owner.handleSeek(msg.arg1, msg.arg2);
                    break;
                case 5:
                    owner.handleStop2();
                    break;
                case 6:
                    owner.handleResetAndRelease2(msg);
                    break;
                case 7:
                    owner.handleGetProfile();
                    break;
                case 8:
                    owner.openAndPreparedWithSurface();
                    break;
                // Unknown codes are logged and otherwise ignored.
                default:
                    Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "unknown message: " + msg.what);
                    break;
            }
        } catch (Exception e) {
            Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "handleMessage " + msg.what + ": " + e.toString());
        }
    }
}
