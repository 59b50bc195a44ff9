/*
 * Holds one entry as a JCE struct: a UserInfo and a gift count at required tags 0 and 1, followed
 * by an optional image URL string, rank number and Action at tags 2 to 4.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FansInfo
  extends JceStruct
{
  /**
   * Prototypes handed to stream.read so it can build the Action at tag 4 and the UserInfo at tag
   * 0.
   */
  static Action cache_action = new Action();
  static UserInfo cache_userinfo = new UserInfo();
  public Action action = null;
  public String giftImgUrl = "";
  public int giftNum = 0;
  public int rankNum = 0;
  public UserInfo userinfo = null;
  
  public FansInfo() {}
  
  public FansInfo(UserInfo userinfo, int giftNum, String giftImgUrl, int rankNum, Action action)
  {
    this.userinfo = userinfo;
    this.giftNum = giftNum;
    this.giftImgUrl = giftImgUrl;
    this.rankNum = rankNum;
    this.action = action;
  }
  
  /**
   * rankNum is optional on read and keeps its current value when tag 3 is missing, yet writeTo
   * always emits it.
   */
  public void readFrom(JceInputStream stream)
  {
    this.userinfo = ((UserInfo)stream.read(cache_userinfo, 0, true));
    this.giftNum = stream.read(this.giftNum, 1, true);
    this.giftImgUrl = stream.readString(2, false);
    this.rankNum = stream.read(this.rankNum, 3, false);
    this.action = ((Action)stream.read(cache_action, 4, false));
  }
  
  public String toString()
  {
    return "FansInfo{userinfo=" + this.userinfo + ", giftNum=" + this.giftNum + ", giftImgUrl='" + this.giftImgUrl + '\'' + ", rankNum=" + this.rankNum + ", action=" + this.action + '}';
  }
  
  /**
   * userinfo, giftNum and rankNum are always written; giftImgUrl and action are written only when
   * not null.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.userinfo, 0);
    stream.write(this.giftNum, 1);
    if (this.giftImgUrl != null) {
      stream.write(this.giftImgUrl, 2);
    }
    stream.write(this.rankNum, 3);
    if (this.action != null) {
      stream.write(this.action, 4);
    }
  }
}
