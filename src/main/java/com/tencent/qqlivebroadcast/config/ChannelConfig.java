/*
 * Keeps the app's channel number in one lazily created instance. init stores the context and
 * starts ChannelLoadTask, which fills channelId and the CHANNEL_ID preference in the background.
 * Until that task has run, getChannelId reads that preference, defaulting to 51.
 */
package com.tencent.qqlivebroadcast.config;

import android.content.Context;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.lang.ref.WeakReference;

public class ChannelConfig
{
  Context context;
  /**
   * -1 means not yet known; ChannelLoadTask writes this field directly from its background thread.
   */
  int channelId = -1;
  WeakReference<ChannelListener> listener;
  
  private static volatile ChannelConfig instance;
  private ChannelConfig() {}
  
  public static ChannelConfig getInstance() 
  {
	  if (instance == null) {
      //双重检查锁定,只有在instance为null,并创建对象的时候才需要同步,否则直接返回实例
      synchronized (ChannelConfig.class) {
        if (instance == null) {
           instance = new ChannelConfig();
        }
     }
    }
	  return instance;
  }
  
  public void init(Context context) {
    this.context = context;
    new ChannelLoadTask(this).execute();
  }
  
  public int getChannelId() {
    if (channelId == -1) {
      channelId = PreferenceUtil.getInt("CHANNEL_ID",
        51); 
    }
    return channelId;
  }
   
  /**
   * 判断该渠道是否需要进行热补丁安装
   */
  public boolean isHotPatchAllowed() {
    boolean ret = true;
    String channels = PreferenceUtil.getString("channelNotNeedHotPatch", "91");
    Logger.logInfo("ChannelConfig","isApplyHotPatch() " + channels);
    // Example: with the list "91|23" and channel 23, split gives "91" and "23", the second
    // matches, and the result is false.
    String[] chanArr = channels.split("\\|");
    String channelId = String.valueOf(getChannelId());
    for (String chan : chanArr) {
      if(channelId.equals(chan)) {
        ret = false;
        break;
      }
    }
    return ret;
  }
}
