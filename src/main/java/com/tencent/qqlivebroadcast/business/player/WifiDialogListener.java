/*
 * Handles clicks on the confirm dialog that loadWithWifiCheck shows. Before passing the decision
 * on, it adds the time elapsed since loadWithWifiCheck took its start time to the video's recorded
 * action parse time.
 */
package com.tencent.qqlivebroadcast.business.player;

import android.app.Dialog;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.dialog.ButtonDialogCallback;

class WifiDialogListener
  implements ButtonDialogCallback
{
  final VideoLoadCallback callback;
  final BaseVideoPlayerProxy proxy;
  final long startTime;
  final VideoInfo videoInfo;

  WifiDialogListener(BaseVideoPlayerProxy videoProxy, long shownTime, VideoInfo video, VideoLoadCallback loadCallback)
  {
    this.proxy = videoProxy;
    this.startTime = shownTime;
    this.videoInfo = video;
    this.callback = loadCallback;
  }

  @Override
  public boolean onButtonClick(Dialog dialog, int which)
  {
    // Example: start at 10000 ms, click at 12500 ms and an existing parse time of 300 give 2800;
    // this runs for any button index.
    long elapsed = System.currentTimeMillis() - this.startTime;
    if ((this.videoInfo != null) && (this.videoInfo.getReadyTimeCost() != null))
      this.videoInfo.getReadyTimeCost().setActionParseTime(elapsed + this.videoInfo.getReadyTimeCost().getActionParseTime());
    switch (which)
    {
    // Index 0 allows the load and 1 denies it; other indices only record the time, and no callback
    // fires.
    case 0:
      if (this.callback != null)
        this.callback.onLoadAllowed(this.videoInfo);
      break;
    case 1:
      Logger.logInfo("Quit because no wifi!");
      if (this.callback != null)
        this.callback.onLoadDenied(this.videoInfo);
      break;
    default:
      break;
    }
    return true;
  }
}
