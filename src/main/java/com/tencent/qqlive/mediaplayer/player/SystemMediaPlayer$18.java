/*
 * Surface callback that resumes whichever action was put off until the display surface existed. On
 * creation it checks the owner's waiting flags in a fixed order: prepare, then start, then view
 * update. It clears only the first flag that is set and posts the matching task on the event
 * handler with a 50 ms delay. Surface changes and destruction are ignored.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

class SystemMediaPlayer$18 implements IVideoViewBase.IVideoViewCallBack {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$18(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.owner.waitingToStart + ", needupdateview: " + this.owner.waitingUpdateDisplayView);
        // Only one deferred action runs per surface creation; if several flags are set, the later
        // ones stay set.
        if (this.owner.waitingToPrepare) {
            this.owner.waitingToPrepare = false;
            this.owner.mEventHandler.postDelayed(new SystemMediaPlayer$18$1(this), 50);
        } else if (this.owner.waitingToStart) {
            this.owner.waitingToStart = false;
            this.owner.mEventHandler.postDelayed(new SystemMediaPlayer$18$2(this), 50);
        } else if (this.owner.waitingUpdateDisplayView) {
            this.owner.waitingUpdateDisplayView = false;
            this.owner.mEventHandler.postDelayed(new SystemMediaPlayer$18$3(this), 50);
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceDestory(SurfaceHolder holder) {
    }
}
