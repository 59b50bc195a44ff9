/*
 * Encodes a report against a live stream as a JCE struct with nine tagged fields, 0 through 8, in
 * declaration order. writeTo and readFrom must keep the same tag for each field. strPid at tag 0
 * is written without a null check and is required on read. All other fields are optional, and the
 * null-checked ones are left out of the stream when they are null.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveReportReasonRequest extends JceStruct
{
  public String strPid = "";

  public String strVideoId = "";

  public long ddwAnchorUin = 0;

  public String strNickName = "";

  public String strTitle = "";

  public long ddwTipOffTime = 0;

  /**
   * Stays null unless it is set, and writeTo skips tag 6 in that case.
   */
  public ArrayList<String> vecTipOffReason = null;

  public String streamId = "";

  public int dwAnchorType = 0;

  /**
   * One-element prototype list: the decoder uses its single element as the element type, telling
   * it that tag 6 holds strings. The list itself is never written by writeTo.
   */
  static ArrayList<String> cache_vecTipOffReason = new ArrayList<String>();
  static
  {
    cache_vecTipOffReason.add("");
  }

  public LiveReportReasonRequest()
  {
  }
  public LiveReportReasonRequest(String strPid, String strVideoId, long ddwAnchorUin, String strNickName, String strTitle, long ddwTipOffTime, ArrayList<String> vecTipOffReason, String streamId, int dwAnchorType)
  {
    this.strPid = strPid;
    this.strVideoId = strVideoId;
    this.ddwAnchorUin = ddwAnchorUin;
    this.strNickName = strNickName;
    this.strTitle = strTitle;
    this.ddwTipOffTime = ddwTipOffTime;
    this.vecTipOffReason = vecTipOffReason;
    this.streamId = streamId;
    this.dwAnchorType = dwAnchorType;
  }

  @Override
  public void writeTo(JceOutputStream stream) {
    stream.write(this.strPid, 0);
    if (this.strVideoId != null)
      stream.write(this.strVideoId, 1);
    stream.write(this.ddwAnchorUin, 2);
    if (this.strNickName != null)
      stream.write(this.strNickName, 3);
    if (this.strTitle != null)
      stream.write(this.strTitle, 4);
    stream.write(this.ddwTipOffTime, 5);
    if (this.vecTipOffReason != null)
      stream.write(this.vecTipOffReason, 6);
    if (this.streamId != null)
      stream.write(this.streamId, 7);
    stream.write(this.dwAnchorType, 8);
  }

  @Override
  public void readFrom(JceInputStream stream)
  {
    this.strPid = stream.readString(0, true);

    this.strVideoId = stream.readString(1, false);

    // Passing the current field value as the default keeps 0 when the optional tag 2 is missing.
    this.ddwAnchorUin = stream.read(this.ddwAnchorUin, 2, false);

    this.strNickName = stream.readString(3, false);

    this.strTitle = stream.readString(4, false);

    this.ddwTipOffTime = stream.read(this.ddwTipOffTime, 5, false);

    this.vecTipOffReason = ((ArrayList)stream.read(cache_vecTipOffReason, 6, false));

    this.streamId = stream.readString(7, false);

    this.dwAnchorType = stream.read(this.dwAnchorType, 8, false);
  }
}
