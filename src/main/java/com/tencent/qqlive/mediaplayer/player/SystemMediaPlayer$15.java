/*
 * Attaches the display view's render object to the media player again when that object is a
 * SurfaceHolder. After that it logs a warning if the holder's surface is missing or no longer
 * valid. A null view, a null render object and objects of any other type are skipped. An exception
 * from setDisplay is logged, not thrown.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class SystemMediaPlayer$15 implements Runnable {
    final SystemMediaPlayer owner;

    SystemMediaPlayer$15(SystemMediaPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.mDispView != null) {
            try {
                Object holder = this.owner.mDispView.getRenderObject();
                if (holder != null && (holder instanceof SurfaceHolder)) {
                    Logger.log("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "Konka setDisplay again");
                    this.owner.mMediaPlayer.setDisplay((SurfaceHolder) holder);
                    if (((SurfaceHolder) holder).getSurface() == null || !((SurfaceHolder) holder).getSurface().isValid()) {
                        Logger.log("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "getSurfaceHolder is invalid");
                    }
                }
            } catch (Exception e) {
                Logger.log("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "setDisplay:" + e.toString());
            }
        }
    }
}
