package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase$IVideoViewCallBack;

class SystemMediaPlayer$18 implements IVideoViewBase$IVideoViewCallBack {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$18(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStartWhenSurfaceCreated: " + this.owner.startWaitingSurface + ", needupdateview: " + this.owner.updateWaitingSurface);
        // At most one pending action runs per surface creation, in the order open, start, view
        // update. Its flag is cleared first and it runs 50 ms later on eventHandler. The other
        // actions stay pending.
        if (this.owner.openWaitingSurface) {
            this.owner.openWaitingSurface = false;
            this.owner.eventHandler.postDelayed(new SystemMediaPlayer$18$1(this), 50);
        } else if (this.owner.startWaitingSurface) {
            this.owner.startWaitingSurface = false;
            this.owner.eventHandler.postDelayed(new SystemMediaPlayer$18$2(this), 50);
        } else if (this.owner.updateWaitingSurface) {
            this.owner.updateWaitingSurface = false;
            this.owner.eventHandler.postDelayed(new SystemMediaPlayer$18$3(this), 50);
        }
    }

    /**
     * Surface changes and destruction are ignored.
     */
    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceDestory(SurfaceHolder holder) {
    }
}
