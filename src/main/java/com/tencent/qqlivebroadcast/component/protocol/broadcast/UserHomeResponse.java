/*
 * Reply to a user home query, carrying error fields, the account, a video type, and optionally a
 * user-info map plus PidList and VidList payloads. writeTo and readFrom share tags 0 to 6. Tags 0
 * to 3 are always written and are read as required, while tags 4 to 6 are written only when
 * non-null and are read as optional. The static cache_ fields are filled once at class
 * initialization and serve as sample objects that tell the decoder which types to build.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.bean.PidList;
import com.tencent.qqlivebroadcast.component.protocol.bean.VidList;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

import java.util.HashMap;
import java.util.Map;

public final class UserHomeResponse extends JceStruct
{
  static Account cache_account = new Account();
  /**
   * Gets a single placeholder entry in the static block below, which gives the decoder an Integer
   * key and a String value to model the map on.
   */
  static Map<Integer, String> cache_userInfo;
  static PidList cache_pidData;
  static VidList cache_vidData;
  public Account account;
  public int errCode;
  public String errMsg;
  public PidList pidData;
  public Map<Integer, String> userInfo;
  public VidList vidData;
  public int videoType;

  public UserHomeResponse()
  {
    this.errCode = 0;
    this.errMsg = "";
    this.account = null;
    this.videoType = 0;
    this.userInfo = null;
    this.pidData = null;
    this.vidData = null;
  }

  public UserHomeResponse(int errCode, String errMsg, Account account, int videoType, Map<Integer, String> userInfo, PidList pidData, VidList vidData)
  {
    this.errCode = errCode;
    this.errMsg = errMsg;
    this.account = account;
    this.videoType = videoType;
    this.userInfo = userInfo;
    this.pidData = pidData;
    this.vidData = vidData;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    out.write(this.errMsg, 1);
    out.write(this.account, 2);
    out.write(this.videoType, 3);
    // Tags 4 to 6 are each skipped when null, so a response without the map or lists still
    // encodes.
    if (this.userInfo != null)
      out.write(this.userInfo, 4);
    if (this.pidData != null)
      out.write(this.pidData, 5);
    if (this.vidData != null)
      out.write(this.vidData, 6);
  }

  public final void readFrom(JceInputStream in)
  {
    this.errCode = in.read(this.errCode, 0, true);
    this.errMsg = in.readString(1, true);
    this.account = ((Account)in.read(cache_account, 2, true));
    this.videoType = in.read(this.videoType, 3, true);
    // These casts rely on the decoded objects having the same types as the cache_ samples passed
    // in.
    this.userInfo = ((Map)in.read(cache_userInfo, 4, false));
    this.pidData = ((PidList)in.read(cache_pidData, 5, false));
    this.vidData = ((VidList)in.read(cache_vidData, 6, false));
  }

  public final String toString()
  {
    return "UserHomeResponse [errCode=" + this.errCode + ", errMsg=" + this.errMsg + ", account=" + this.account + ", videoType=" + this.videoType + ", userInfo=" + this.userInfo + ", pidData=" + this.pidData + ", vidData=" + this.vidData + "]";
  }

  static
  {
    cache_userInfo = new HashMap();
    cache_userInfo.put(Integer.valueOf(0), "");
    cache_pidData = new PidList();
    cache_vidData = new VidList();
  }
}
