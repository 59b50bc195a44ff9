/*
 * Refreshes the network type on the manager's quality report with the value returned by
 * DeviceUtils.getNetworkType.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.DeviceUtils;

class MediaPlayerManager$4 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$4(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    this.manager.qualityReport.setNetworkType(DeviceUtils.getNetworkType());
  }
}
