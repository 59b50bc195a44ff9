/*
 * Outcome of the proxy's network check: the video may load, or the user declined in the dialog.
 */
package com.tencent.qqlivebroadcast.business.player;

import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;

public abstract interface VideoLoadCallback
{
  public abstract void onLoadAllowed(VideoInfo video);

  public abstract void onLoadDenied(VideoInfo video);
}
