/*
 * Attaches the recommend view through the manager, but only while the manager's adReporter is
 * non-null.
 */
package com.tencent.qqlive.mediaplayer.logic;

class MediaPlayerManager$37 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$37(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.adReporter != null) {
      this.manager.attachRecommendView();
    }
  }
}
