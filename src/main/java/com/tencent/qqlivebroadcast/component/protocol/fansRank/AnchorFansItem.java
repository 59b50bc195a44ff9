/*
 * A JCE-encoded record for one entry in an anchor's fan ranking: rank number, user type, user id,
 * gift count and three optional display strings. readFrom and writeTo share tag numbers 0 to 6, so
 * a value written here decodes back into the same fields. Tags 0 to 3 are required on read, and
 * tags 4 to 6 are optional.
 */
package com.tencent.qqlivebroadcast.component.protocol.fansRank;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AnchorFansItem
  extends JceStruct
{
  public int giftNum = 0;
  public String giftImgUrl = "";
  public String headUrl = "";
  public String nick = "";
  public int rankNum = 0;
  public String userID = "";
  public int userType = 0;
  
  public AnchorFansItem() {}
  
  public AnchorFansItem(int rankNum, int userType, String userID, int giftNum, String nick, String headUrl, String giftImgUrl)
  {
    this.rankNum = rankNum;
    this.userType = userType;
    this.userID = userID;
    this.giftNum = giftNum;
    this.nick = nick;
    this.headUrl = headUrl;
    this.giftImgUrl = giftImgUrl;
  }
  
  public void readFrom(JceInputStream stream)
  {
    this.rankNum = stream.read(this.rankNum, 0, true);
    this.userType = stream.read(this.userType, 1, true);
    this.userID = stream.readString(2, true);
    this.giftNum = stream.read(this.giftNum, 3, true);
    this.nick = stream.readString(4, false);
    this.headUrl = stream.readString(5, false);
    this.giftImgUrl = stream.readString(6, false);
  }
  
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.rankNum, 0);
    stream.write(this.userType, 1);
    stream.write(this.userID, 2);
    stream.write(this.giftNum, 3);
    // A null optional string is left out of the output entirely, so a reader sees that tag as
    // absent rather than empty.
    if (this.nick != null) {
      stream.write(this.nick, 4);
    }
    if (this.headUrl != null) {
      stream.write(this.headUrl, 5);
    }
    if (this.giftImgUrl != null) {
      stream.write(this.giftImgUrl, 6);
    }
  }
}
