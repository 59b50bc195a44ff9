/*
 * Holds the details of one report against a live stream as a plain serializable bean whose public
 * fields also have accessors. It has no wire encoding of its own. Its fields follow those of
 * LiveReportReasonRequest in the same order, except that the reason is a single string rather than
 * a list.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import java.io.Serializable;

public class LiveReportReasonInfo implements  Serializable  {
  /**
   * Every string field starts empty and every number starts at zero, so toString on a fresh
   * instance prints no null unless null is stored into a field.
   */
  public String pid = "";

  public String videoId = "";
  public long anchorUin = 0L;
  public String nickName = "";
  public String title = "";
  public long tipOffTime = 0L;
  public String tipOffReason = "";
  public String streamId = "";
  public int anchorType = 0;

  public String getPid() {
    return this.pid;
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public String getVideoId() {
    return this.videoId;
  }

  public long getAnchorUin() {
    return this.anchorUin;
  }

  public void setAnchorUin(long anchorUin) {
    this.anchorUin = anchorUin;
  }

  public String getNickName() {
    return this.nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public long getTipOffTime() {
    return this.tipOffTime;
  }

  public String getTipOffReason() {
    return this.tipOffReason;
  }

  public void setTipOffReason(String tipOffReason) {
    this.tipOffReason = tipOffReason;
  }

  public void setStreamId(String streamId) {
    this.streamId = streamId;
  }

  public int getAnchorType() {
    return this.anchorType;
  }

  public void setAnchorType(int anchorType) {
    this.anchorType = anchorType;
  }

  /**
   * Labels use the field names of LiveReportReasonRequest, such as strPid and vecTipOffReason,
   * rather than this class's own names.
   */
  @Override
  public String toString() {
    return "LiveReportReasonInfo{strPid='" + this.pid + '\'' + ", strVideoId='" + this.videoId + '\'' + ", ddwAnchorUin=" + this.anchorUin + ", strNickName='" + this.nickName + '\'' + ", strTitle='" + this.title + '\'' + ", ddwTipOffTime=" + this.tipOffTime + ", vecTipOffReason='" + this.tipOffReason + '\'' + ", streamId='" + this.streamId + '\'' + ", dwAnchorType=" + this.anchorType + '}';
  }
}
