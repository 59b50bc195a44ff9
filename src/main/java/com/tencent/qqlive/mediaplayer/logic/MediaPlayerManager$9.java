/*
 * Implements IUtils for the proxy layer, and the only call it acts on is javaUtilLog. That call
 * forwards the tag and message to Logger with the same fixed arguments used across the manager, so
 * the level argument is dropped. The download callback and all three report methods do nothing.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.util2.Logger;
import com.tencent.qqvideo.proxy.uniform.api.IUtils;

class MediaPlayerManager$9
  implements IUtils
{
  final MediaPlayerManager manager;

  MediaPlayerManager$9(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void downloadCallBack(String message) {}
  
  @Override
  public void httpproxyReport(String... values) {}
  
  @Override
  public void idKeyReport(String id, String key, String value) {}
  
  @Override
  public void javaUtilLog(int level, String tag, String message)
  {
    Logger.log("MediaPlayerManager.java", 0, 40, tag, message);
  }
  
  @Override
  public void kvReport(String... values) {}
}
