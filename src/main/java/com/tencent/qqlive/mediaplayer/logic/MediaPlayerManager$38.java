/*
 * Handles an ad timeout on the manager. When video info has arrived (STATE_CGIED) and the pre-roll
 * ad state is CGIING, DONE or NONE, it reports the timeout to the ad controller and starts the
 * main video with openMediaPlayerByUrl2. In every other combination of states the run returns
 * without changing anything.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.Logger;

class MediaPlayerManager$38 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$38(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    // Any pre-roll state outside CGIING, DONE and NONE skips this branch, so the main video is not
    // started from here.
    if ((this.manager.playerState2 == MediaPlayerManager$PlayerMgrState.STATE_CGIED) && ((MediaPlayerManager$VideoAdState.AD_STATE_CGIING == this.manager.preAdState) || (MediaPlayerManager$VideoAdState.AD_STATE_DONE == this.manager.preAdState) || (MediaPlayerManager$VideoAdState.AD_STATE_NONE == this.manager.preAdState)))
    {
      Logger.log("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "OpenMediaPlayerByUrl, ad timeout, need play video");
      // The ad controller is optional; the main video still starts when it is null.
      if (this.manager.adController != null) {
        this.manager.adController.onAdTimeout(this.manager);
      }
      this.manager.openMediaPlayerByUrl2();
      return;
    }
    if (MediaPlayerManager$VideoAdState.AD_STATE_PLAYING != this.manager.preAdState) {}
    for (;;)
    {
      if ((MediaPlayerManager$VideoAdState.AD_STATE_PREPARING != this.manager.preAdState) && (MediaPlayerManager$VideoAdState.AD_STATE_PREPARED == this.manager.preAdState)) {}
      return;
    }
  }
}
