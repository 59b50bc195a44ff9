/*
 * Defines a closed set of 43 view types, each with an int value and a protocol name, as instances
 * of a final class whose private constructor stops any others being made. Each constructor call
 * stores the new instance in the shared static table __values at its index, and convert later
 * scans that table to map an int back to its instance. Static initialization runs in textual
 * order, so the table is created before the three constants built in their declarations and before
 * the static block builds the rest.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public final class EONAViewType
  implements Serializable
{
  /**
   * Holds one slot per constant. Slots 0 through 42 are each filled once, because every
   * constructor call passes an index equal to its value and those indices cover the range exactly.
   * This declaration must stay above every constant initializer, or the constructor would store
   * into a null array. A new constant needs this size raised and an unused index of its own, since
   * convert calls value() on every slot without a null check.
   */
  private static EONAViewType[] __values = new EONAViewType[43];
  public static final EONAViewType ACTOR;
  public static final EONAViewType ACTOR_HOT_LIST;
  public static final EONAViewType ACTOR_ITEM_RANK;
  public static final EONAViewType ACTOR_RANK = new EONAViewType(19, 19, "EnumLiveActorRank");
  public static final EONAViewType AD_POSTER;
  public static final EONAViewType ATTENT_CHANNEL_EMPTY;
  public static final EONAViewType CONCERT_ATTENT;
  public static final EONAViewType CONCERT_ATTENT_NUMBER;
  public static final EONAViewType CONCERT_INTRODUCTION;
  public static final EONAViewType CONCERT_POSTER;
  public static final EONAViewType CONCERT_REVIEW_HOT;
  public static final EONAViewType CONCERT_SHARE;
  public static final EONAViewType CONCERT_STATE_DESCRIBE;
  public static final EONAViewType CONCERT_TRAILER_COUNTDOWN;
  public static final EONAViewType DATA_EMPTY;
  public static final EONAViewType ENTER_TIP;
  public static final EONAViewType FAN;
  public static final EONAViewType GALLERY_POSTER;
  public static final EONAViewType GIFT_RANK = new EONAViewType(26, 26, "EnumLiveGiftRank");
  public static final EONAViewType GRID;
  public static final EONAViewType GRID_FAN;
  public static final EONAViewType GRID_GIFT_RANK;
  public static final EONAViewType GUIDE_LIST;
  public static final EONAViewType LOAD_MORE_ACTION;
  public static final EONAViewType MULT_POSTER;
  public static final EONAViewType MY_ATTENT_EMPTY;
  public static final EONAViewType NETWORK_RED;
  public static final EONAViewType NO_SEARCH_HIT;
  public static final EONAViewType ORDER_ITEM;
  public static final EONAViewType ORDER_TO_PLAYBACK;
  public static final EONAViewType POSTER_TITLE;
  public static final EONAViewType PREVIEW_BOARD;
  public static final EONAViewType RECOMMAND_REMIND;
  public static final EONAViewType SEARCH_MATCH;
  public static final EONAViewType SPECIAL_BANNER;
  public static final EONAViewType SPECIAL_COLUMN_LIST;
  public static final EONAViewType SPECIAL_HORIZONTAL_VIDEOS;
  public static final EONAViewType SPLIT_LINE;
  public static final EONAViewType SPLIT_SPACE;
  public static final EONAViewType SUBSCRIBE_INFO;
  public static final EONAViewType TOPIC_ITEM;
  public static final EONAViewType UNKNOWN = new EONAViewType(0, 0, "EnumLiveViewTypeUnknown");
  public static final EONAViewType VIDEO_PLAY_ITEM;
  private int __value;
  private String __name = new String();
  
  /**
   * Builds the remaining 40 constants. Their order here does not matter to convert, because each
   * one lands at the slot named by its index, not by when it was created.
   */
  static
  {
    GALLERY_POSTER = new EONAViewType(4, 4, "EnumLiveGalleryPoster");
    PREVIEW_BOARD = new EONAViewType(5, 5, "EnumLivePreviewBoard");
    ORDER_ITEM = new EONAViewType(6, 6, "EnumLiveOrderItem");
    VIDEO_PLAY_ITEM = new EONAViewType(7, 7, "EnumLiveVideoPlayItem");
    GRID = new EONAViewType(8, 8, "EnumLiveGrid");
    TOPIC_ITEM = new EONAViewType(9, 9, "EnumLiveTopicItem");
    MULT_POSTER = new EONAViewType(10, 10, "EnumLiveMultPoster");
    ACTOR_HOT_LIST = new EONAViewType(11, 11, "EnumLiveActorHotList");
    ACTOR = new EONAViewType(12, 12, "EnumLiveActor");
    NO_SEARCH_HIT = new EONAViewType(13, 13, "EnumLiveNoSearchHit");
    SEARCH_MATCH = new EONAViewType(14, 14, "EnumLiveSearchMatch");
    GRID_FAN = new EONAViewType(15, 15, "EnumLiveGridFan");
    FAN = new EONAViewType(16, 16, "EnumLiveFan");
    SUBSCRIBE_INFO = new EONAViewType(17, 17, "EnumLiveSubscribeInfo");
    NETWORK_RED = new EONAViewType(18, 18, "EnumLiveNetworkRed");
    ACTOR_ITEM_RANK = new EONAViewType(20, 20, "EnumLiveActorItemRank");
    POSTER_TITLE = new EONAViewType(21, 21, "EnumLivePosterTitle");
    ATTENT_CHANNEL_EMPTY = new EONAViewType(22, 22, "EnumLiveAttentChannelEmpty");
    MY_ATTENT_EMPTY = new EONAViewType(23, 23, "EnumLiveMyAttentEmpty");
    DATA_EMPTY = new EONAViewType(24, 24, "EnumLiveDataEmpty");
    GRID_GIFT_RANK = new EONAViewType(25, 25, "EnumLiveGridGiftRank");
    ORDER_TO_PLAYBACK = new EONAViewType(27, 27, "EnumLiveOrderToPlayback");
    CONCERT_TRAILER_COUNTDOWN = new EONAViewType(28, 28, "EnumLiveConcertTrailerCountdown");
    CONCERT_ATTENT_NUMBER = new EONAViewType(29, 29, "EnumLiveConcertAttentNumber");
    CONCERT_ATTENT = new EONAViewType(30, 30, "EnumLiveConcertAttent");
    CONCERT_INTRODUCTION = new EONAViewType(31, 31, "EnumLiveConcertIntroduction");
    CONCERT_POSTER = new EONAViewType(32, 32, "EnumLiveConcertPoster");
    CONCERT_SHARE = new EONAViewType(33, 33, "EnumLiveConcertShare");
    CONCERT_STATE_DESCRIBE = new EONAViewType(34, 34, "EnumLiveConcertStateDescribe");
    CONCERT_REVIEW_HOT = new EONAViewType(35, 35, "EnumLiveConcertReviewHot");
    RECOMMAND_REMIND = new EONAViewType(36, 36, "EnumLiveRecommandRemind");
    GUIDE_LIST = new EONAViewType(37, 37, "EnumLiveGuideList");
    AD_POSTER = new EONAViewType(38, 38, "EnumLiveAdPoster");
    ENTER_TIP = new EONAViewType(39, 39, "EnumLiveEnterTip");
    SPECIAL_COLUMN_LIST = new EONAViewType(40, 40, "EnumLiveSpecialColumnList");
    SPECIAL_BANNER = new EONAViewType(41, 41, "EnumLiveSpecialBanner");
    SPECIAL_HORIZONTAL_VIDEOS = new EONAViewType(42, 42, "EnumLiveSpecialHorizontalVideos");
    SPLIT_LINE = new EONAViewType(1, 1, "EnumLiveSplitLine");
    SPLIT_SPACE = new EONAViewType(2, 2, "EnumLiveSplitSpace");
    LOAD_MORE_ACTION = new EONAViewType(3, 3, "EnumLiveLoadMoreAction");
  }
  
  /**
   * Index and value are separate parameters: index picks the slot in __values, while value is what
   * value() returns and what convert matches. A second instance given an index already in use
   * would overwrite the first one in the table.
   */
  private EONAViewType(int index, int value, String name)
  {
    this.__name = name;
    this.__value = value;
    __values[index] = this;
  }
  
  /** Returns the instance with the given value, or null if there is none. */
  public static EONAViewType convert(int value)
  {
    // Scans linearly from slot 0 and returns the first instance whose value matches, so
    // convert(19) visits slots 0 to 19 and returns ACTOR_RANK. An unmatched value such as 43 runs
    // past all slots. The assert then fails only when assertions are enabled; otherwise the method
    // falls through to null.
    for (int i = 0; i < __values.length; i++)
    {
      if (__values[i].value() == value) {
        return __values[i];
      }
    }
    assert (false);
    return null;
  }
  
  public int value()
  {
    return this.__value;
  }
  
  /**
   * Returns the protocol name given at construction, not the Java field name; for example
   * ACTOR_RANK gives "EnumLiveActorRank".
   */
  public String toString()
  {
    return this.__name;
  }
}
