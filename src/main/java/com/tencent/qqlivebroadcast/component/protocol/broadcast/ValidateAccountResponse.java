/*
 * Reply to an account validation, carrying an error code, the account, a config string, a session
 * id, a run of integer level, type and display flags, and two cover picture strings. writeTo emits
 * these under tags 0 to 12 in field order, and readFrom decodes the same tags. Only tags 0 to 2
 * are required, so a reply carrying just those three still decodes and the remaining fields go
 * through optional reads.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class ValidateAccountResponse extends JceStruct
{
  static Account cache_account = new Account();
  public Account account;
  public String sConfig;
  public String sDefCoverPic;
  public String sDefCoverPicVertical;
  public String sid;
  public int errCode;
  public int bizType;
  public int fansListShowFlag;
  public int giftFlag;
  public int giftShowFlag;
  public int incomeListShowFlag;
  public int renqiShowFlag;
  public int userLevel;

  /**
   * The int fields start at zero. Because readFrom passes each current int value into its optional
   * read, a missing tag leaves that value in place. For example, a reply without tag 9 leaves
   * fansListShowFlag at 0 on a fresh instance.
   */
  public ValidateAccountResponse()
  {
    this.errCode = 0;
    this.account = null;
    this.sConfig = "";
    this.sid = "";
    this.userLevel = 0;
    this.bizType = 0;
    this.giftFlag = 0;
    this.giftShowFlag = 0;
    this.incomeListShowFlag = 0;
    this.fansListShowFlag = 0;
    this.sDefCoverPic = "";
    this.sDefCoverPicVertical = "";
    this.renqiShowFlag = 0;
  }

  public ValidateAccountResponse(int errCode, Account account, String sConfig, String sid, int userLevel, int bizType, int giftFlag, int giftShowFlag, int incomeListShowFlag, int fansListShowFlag, String sDefCoverPic, String sDefCoverPicVertical, int renqiShowFlag)
  {
    this.errCode = errCode;
    this.account = account;
    this.sConfig = sConfig;
    this.sid = sid;
    this.userLevel = userLevel;
    this.bizType = bizType;
    this.giftFlag = giftFlag;
    this.giftShowFlag = giftShowFlag;
    this.incomeListShowFlag = incomeListShowFlag;
    this.fansListShowFlag = fansListShowFlag;
    this.sDefCoverPic = sDefCoverPic;
    this.sDefCoverPicVertical = sDefCoverPicVertical;
    this.renqiShowFlag = renqiShowFlag;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.errCode, 0);
    out.write(this.account, 1);
    out.write(this.sConfig, 2);
    // sid and the two cover picture strings are the only fields guarded against null; the int tags
    // are always written because primitives cannot be null.
    if (this.sid != null)
      out.write(this.sid, 3);
    out.write(this.userLevel, 4);
    out.write(this.bizType, 5);
    out.write(this.giftFlag, 6);
    out.write(this.giftShowFlag, 7);
    out.write(this.incomeListShowFlag, 8);
    out.write(this.fansListShowFlag, 9);
    if (this.sDefCoverPic != null)
      out.write(this.sDefCoverPic, 10);
    if (this.sDefCoverPicVertical != null)
      out.write(this.sDefCoverPicVertical, 11);
    // renqiShowFlag takes the last tag, 12, so any new field needs a tag not already used both
    // here and in readFrom.
    out.write(this.renqiShowFlag, 12);
  }

  public final void readFrom(JceInputStream in)
  {
    this.errCode = in.read(this.errCode, 0, true);
    // cache_account serves as the type sample for tag 1, which is required like tags 0 and 2.
    this.account = ((Account)in.read(cache_account, 1, true));
    this.sConfig = in.readString(2, true);
    this.sid = in.readString(3, false);
    this.userLevel = in.read(this.userLevel, 4, false);
    this.bizType = in.read(this.bizType, 5, false);
    this.giftFlag = in.read(this.giftFlag, 6, false);
    this.giftShowFlag = in.read(this.giftShowFlag, 7, false);
    this.incomeListShowFlag = in.read(this.incomeListShowFlag, 8, false);
    this.fansListShowFlag = in.read(this.fansListShowFlag, 9, false);
    this.sDefCoverPic = in.readString(10, false);
    this.sDefCoverPicVertical = in.readString(11, false);
    this.renqiShowFlag = in.read(this.renqiShowFlag, 12, false);
  }

  public final String toString()
  {
    return "ValidateAccountResponse [errCode=" + this.errCode + ", account=" + this.account + ", sConfig=" + this.sConfig + ", sid=" + this.sid + ", userLevel=" + this.userLevel + ", bizType=" + this.bizType + ", giftFlag=" + this.giftFlag + ", giftShowFlag=" + this.giftShowFlag + ", incomeListShowFlag=" + this.incomeListShowFlag + ", fansListShowFlag=" + this.fansListShowFlag + ", sDefCoverPic=" + this.sDefCoverPic + ", sDefCoverPicVertical=" + this.sDefCoverPicVertical + "]";
  }
}
