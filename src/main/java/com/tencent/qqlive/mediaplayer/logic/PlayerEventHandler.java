package com.tencent.qqlive.mediaplayer.logic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqlive.mediaplayer.util2.Logger;

/**
 * Turns the events of the manager's player into listener calls on the main thread: 2 prepared,
 * 1 seek completed, 3 video size, 21 to 23 buffering and first frame, 0 completion, and the
 * codes from 1000 up errors, after which the next player is tried; PLAY_URL brings the play
 * manager's URL for an open by id.
 */
class PlayerEventHandler extends Handler {
    static final int PLAY_URL = 100;
    final MediaPlayerManager manager;

    PlayerEventHandler(MediaPlayerManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                manager.player = null;
                manager.listenerManager.notifyCompletion(manager);
                break;
            case 1:
                manager.listenerManager.notifySeekComplete(manager);
                break;
            case 2:
                manager.listenerManager.notifyVideoPrepared(manager);
                break;
            case 3:
                manager.listenerManager.notifyVideoSizeChanged(manager, msg.arg1, msg.arg2);
                break;
            case PLAY_URL:
                manager.onPlayUrl((PlayUrlTask) msg.obj);
                break;
            case 21:
            case 22:
            case 23:
                manager.listenerManager.notifyInfo(manager, msg.what, null);
                break;
            default:
                if (msg.what >= 1000) {
                    // the failed player has released itself; arg1 is where it stopped
                    Logger.log("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "player error " + msg.what + " at " + msg.arg1);
                    manager.player = null;
                    manager.openNextPlayer(msg.arg1, msg.what);
                }
                break;
        }
    }
}
