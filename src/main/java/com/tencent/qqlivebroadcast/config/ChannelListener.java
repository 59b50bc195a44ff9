package com.tencent.qqlivebroadcast.config;

/**
 * 用于监听渠道加载完成事件
 *
 */
public interface ChannelListener {
  /**
   * 渠道加载完成
   */
  public void onChannelLoaded();
}
