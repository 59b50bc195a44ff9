/*
 * Handles a timeout on the live path. When the manager is in STATE_CGIED and the pre-roll state is
 * CGIING, DONE or NONE, it reports the ad timeout and drops a pre-roll player still in CGIING. It
 * then marks the pre-roll DONE and passes the manager's currentLiveProg to access$7500. In any
 * other state it returns with no change, and any exception is logged.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$7 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$7(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    try
    {
      if ((this.manager.playerState2 == MediaPlayerManager$PlayerMgrState.STATE_CGIED) && ((MediaPlayerManager$VideoAdState.AD_STATE_CGIING == this.manager.preAdState) || (MediaPlayerManager$VideoAdState.AD_STATE_DONE == this.manager.preAdState) || (MediaPlayerManager$VideoAdState.AD_STATE_NONE == this.manager.preAdState)))
      {
        Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "onGetLiveInfoSucceed live timeout, need play video");
        if (this.manager.adController != null) {
          this.manager.adController.onAdTimeout(this.manager);
        }
        // Only a pre-roll still in CGIING has its player stopped, released and cleared; DONE and
        // NONE keep the current player reference.
        if ((MediaPlayerManager$VideoAdState.AD_STATE_CGIING == this.manager.preAdState) && (this.manager.preAdPlayer != null))
        {
          this.manager.preAdPlayer.stop();
          this.manager.preAdPlayer.release();
          this.manager.preAdPlayer = null;
        }
        // All three entry states end as DONE here, before access$7500 receives the current live
        // program.
        this.manager.preAdState = MediaPlayerManager$VideoAdState.AD_STATE_DONE;
        MediaPlayerManager.access$7500(this.manager, this.manager.currentLiveProg);
        return;
      }
      if (MediaPlayerManager$VideoAdState.AD_STATE_PLAYING != this.manager.preAdState) {}
      for (;;)
      {
        if ((MediaPlayerManager$VideoAdState.AD_STATE_PREPARING != this.manager.preAdState) && (MediaPlayerManager$VideoAdState.AD_STATE_PREPARED == this.manager.preAdState)) {}
        return;
      }
    }
    catch (Exception e)
    {
      Logger.logThrowable("MediaPlayerMgr", e);
    }
  }
}
