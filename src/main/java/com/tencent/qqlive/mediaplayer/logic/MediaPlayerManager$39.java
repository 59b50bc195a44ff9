/*
 * Surface callback for the manager's video view. It keeps the pre-roll ad player, main player and
 * post-roll ad player bound to the current SurfaceHolder, and reports surface creation and
 * destruction. Binding happens only when the set_display_mul_times config flag is on, and a null
 * player is skipped. Creation and destruction go to adReporter directly. The manager's own
 * onSurfaceCreated and onSurfaceDestroyed are posted to its handler, so they run later on that
 * handler's thread rather than inside the callback.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase$IVideoViewCallBack;

class MediaPlayerManager$39
  implements IVideoViewBase$IVideoViewCallBack
{
  final MediaPlayerManager manager;

  MediaPlayerManager$39(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder holder)
  {
    // Surface changes while IDLE or STOPPED_CAN_CONTINUE are only logged, so no player receives
    // the new holder in those states.
    if ((this.manager.playerState2 == MediaPlayerManager$PlayerMgrState.STATE_IDLE) || (this.manager.playerState2 == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE))
    {
      Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onSurfaceChanged, return,state error: " + String.valueOf(this.manager.playerState2));
      return;
    }
    if (MediaPlayerConfig$PlayerConfig.set_display_mul_times)
    {
      // Players are updated in pre-roll, main, post-roll order; a throw from one is logged and the
      // players after it keep their old holder.
      try
      {
        if (this.manager.preAdPlayer != null) {
          this.manager.preAdPlayer.setSurfaceHolder(holder);
        }
        if (this.manager.player != null) {
          this.manager.player.setSurfaceHolder(holder);
        }
        if (this.manager.postAdPlayer != null) {
          this.manager.postAdPlayer.setSurfaceHolder(holder);
        }
        return;
      }
      catch (Throwable t)
      {
        Logger.log("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "onSurfaceChanged : " + t.toString());
      }
    }
  }
  
  @Override
  public void onSurfaceCreated(SurfaceHolder holder)
  {
    Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onSurfaceCreated, mMgrState:" + String.valueOf(this.manager.playerState2) + ", mAdState:" + String.valueOf(this.manager.preAdState) + ", MidAdState: " + String.valueOf(this.manager.midAdState) + ", mPostrollAdState:" + String.valueOf(this.manager.postAdState));
    // Unlike surface changes, creation is handled in every manager state, and adReporter hears of
    // it before any player is rebound.
    if (this.manager.adReporter != null) {
      this.manager.adReporter.onSurfaceCreated();
    }
    if (MediaPlayerConfig$PlayerConfig.set_display_mul_times)
    {
      try
      {
        if (this.manager.preAdPlayer != null) {
          this.manager.preAdPlayer.setSurfaceHolder(holder);
        }
        if (this.manager.player != null) {
          this.manager.player.setSurfaceHolder(holder);
        }
        if (this.manager.postAdPlayer != null) {
          this.manager.postAdPlayer.setSurfaceHolder(holder);
        }
      }
      catch (Throwable t)
      {
        Logger.log("MediaPlayerManager.java", 0, 20, "MediaPlayerMgr", "onSurfaceCreated : " + t.toString());
      }
    }
    // With no handler, the manager's onSurfaceCreated is not called for this surface.
    if (this.manager.handler != null) {
      this.manager.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          manager.onSurfaceCreated();
        }
      });
    }
  }
  
  @Override
  public void onSurfaceDestory(SurfaceHolder holder)
  {
    if (this.manager.adReporter != null) {
      this.manager.adReporter.onSurfaceDestroyed();
    }
    // adReporter is told of destruction in every state, but the manager is notified only outside
    // IDLE and STOPPED_CAN_CONTINUE.
    if ((this.manager.playerState2 == MediaPlayerManager$PlayerMgrState.STATE_IDLE) || (this.manager.playerState2 == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE))
    {
      Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnSurfaceDestory, return,state error: " + String.valueOf(this.manager.playerState2));
      return;
    }
    Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OnSurfaceDestory, State: " + String.valueOf(this.manager.playerState2) + ", mAdState: " + String.valueOf(this.manager.preAdState) + ", midAdState: " + String.valueOf(this.manager.midAdState) + ", postrollAdState: " + String.valueOf(this.manager.postAdState));
    if (this.manager.handler != null) {
      this.manager.handler.post(new Runnable()
      {
        @Override
        public void run()
        {
          manager.onSurfaceDestroyed();
        }
      });
    }
  }
}
