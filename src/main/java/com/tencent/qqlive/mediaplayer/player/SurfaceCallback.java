/*
 * Registered with the video view when an action needed a surface that was not ready. On surface
 * creation it runs the pending action on the main thread after 50 ms. The flags are checked in the
 * order start, reopen, update view; only the first set one is cleared and acted on, so the others
 * stay set for a later surface creation.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.util2.ThreadUtils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

class SurfaceCallback implements IVideoViewBase.IVideoViewCallBack {

    final SelfMediaPlayerAdapter owner;

    SurfaceCallback(SelfMediaPlayerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        Logger.log("SelfMediaPlayerAdapter.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mIsNeedStart: "
                + owner.mNeedStartOnSurface + ", misNeedReopen: " + owner.mNeedReopenOnSurface + ", isNeedUpdateView: " + owner.mNeedUpdateView);
        if (owner.mNeedStartOnSurface) {
            owner.mNeedStartOnSurface = false;
            // The 50 ms delay runs the action after the creation callback has returned.
            ThreadUtils.postToMainThreadDelayed(new SurfaceStartRunnable(this), 50);
        } else if (owner.mNeedReopenOnSurface) {
            owner.mNeedReopenOnSurface = false;
            ThreadUtils.postToMainThreadDelayed(new SurfaceReopenRunnable(this), 50);
        } else if (owner.mNeedUpdateView) {
            owner.mNeedUpdateView = false;
            ThreadUtils.postToMainThreadDelayed(new SurfaceUpdateRunnable(this), 50);
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {

    }

    @Override
    public void onSurfaceDestory(SurfaceHolder holder) {

    }
}
