/*
 * Holds one row of the play-history table in memory; its fields are filled only by readFromCursor.
 * COLUMNS is the projection a query must use so that every column readFromCursor looks up is
 * present. The order of COLUMNS does not matter, because each value is found by name.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import android.database.Cursor;

class HistoryItem {
  /**
   * A public, non-final static array shared by all callers; getHistoryList passes it as the query
   * projection.
   */
  public static String[] COLUMNS = new String[]{"_id",
      "uin",
      "videotitle",
      "episode_id",
      "episodetitle",
      "imageurl",
      "playdate",
      "playTimeStamp",
      "watched",
      "totaltime",
      "episodenumber",
      "episodetotalnumber",
      "shortvideo",
      "paytype",
      "channel_id",
      "uin_new",
      "play_from",
      "play_state",
      "local_tag",
      "realexclusive",
      "update_time",
      "tag",
      "wxid",
      "itag",
      "stag"};
  String recordId;
  private String uin;
  String videoTitle;
  String episodeId;
  String episodeTitle;
  String imageUrl;
  String wxid;
  private long playTimeStamp;
  int watched;
  private int totalTime;
  private int episodeNumber;
  private int episodeTotalNumber;
  int shortVideo;
  private int payType;
  private int channelId;
  private String uinNew;
  int playFrom;
  private int playState;
  private int localTag;
  private int realExclusive;
  long updateTime;
  private int tag;
  private int itag;
  private int stag;

  /**
   * A null cursor leaves every field unchanged. Otherwise the cursor must already sit on a row,
   * and every name read here must be in its projection.
   */
  public void readFromCursor(Cursor cursor) {
    if (cursor != null) {
      this.recordId = cursor.getString(cursor.getColumnIndex("_id"));
      this.uin = cursor.getString(cursor.getColumnIndex("uin"));
      this.videoTitle = cursor.getString(cursor.getColumnIndex("videotitle"));
      this.episodeId = cursor.getString(cursor.getColumnIndex("episode_id"));
      this.episodeTitle = cursor.getString(cursor.getColumnIndex("episodetitle"));
      this.imageUrl = cursor.getString(cursor.getColumnIndex("imageurl"));
      this.wxid = cursor.getString(cursor.getColumnIndex("wxid"));
      // playTimeStamp and update_time are read as long values; the other numeric columns are read
      // as int.
      this.playTimeStamp = cursor.getLong(cursor.getColumnIndex("playTimeStamp"));
      this.watched = cursor.getInt(cursor.getColumnIndex("watched"));
      this.totalTime = cursor.getInt(cursor.getColumnIndex("totaltime"));
      this.episodeNumber = cursor.getInt(cursor.getColumnIndex("episodenumber"));
      this.episodeTotalNumber = cursor.getInt(cursor.getColumnIndex("episodetotalnumber"));
      this.shortVideo = cursor.getInt(cursor.getColumnIndex("shortvideo"));
      this.payType = cursor.getInt(cursor.getColumnIndex("paytype"));
      this.channelId = cursor.getInt(cursor.getColumnIndex("channel_id"));
      this.uinNew = cursor.getString(cursor.getColumnIndex("uin_new"));
      this.playFrom = cursor.getInt(cursor.getColumnIndex("play_from"));
      this.playState = cursor.getInt(cursor.getColumnIndex("play_state"));
      this.localTag = cursor.getInt(cursor.getColumnIndex("local_tag"));
      this.realExclusive = cursor.getInt(cursor.getColumnIndex("realexclusive"));
      this.updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
      this.tag = cursor.getInt(cursor.getColumnIndex("tag"));
      this.itag = cursor.getInt(cursor.getColumnIndex("itag"));
      // stag is created as a text column but read with getInt, so SQLite converts its text to an
      // integer, and non-numeric text reads as 0.
      this.stag = cursor.getInt(cursor.getColumnIndex("stag"));
    }

  }
}
