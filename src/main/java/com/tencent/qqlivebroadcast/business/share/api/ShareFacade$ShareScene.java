package com.tencent.qqlivebroadcast.business.share.api;

/**
* 分享场景枚举。
* 所有分享场景在此定义
*/
public enum ShareFacade$ShareScene {
  ORDER_LIVE,
  START_RECORD_LIVE,
  WATCH_LIVE,
  RECORD_LIVE_FINISH,
  WATCH_LIVE_FINISH,
  WATCHING_REMIND,
  WATCHED_REMIND_FINISH,
  WATCHING_VING_REMIND,
  WATCHING_VING_REMIND_FINISH,
  LIVE_SUBSCIRBE,
  H5,
  ANCHOR_LIVE,
  /**
   * ShareFacade shares this scene and the next one as web pages.
   */
  ANCHOR_SPACE, // 主播空间
  SEND_GIFT_SHARE_DIALOG; // 送礼后分享
}
