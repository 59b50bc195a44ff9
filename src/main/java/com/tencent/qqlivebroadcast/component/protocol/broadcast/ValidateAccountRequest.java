/*
 * Request pairing an account with a biz string and an integer bizId, encoded by writeTo and
 * decoded by readFrom under tags 0, 1 and 2. Only the account at tag 0 is required on read, and
 * cache_account is the sample instance passed to the decoder for it.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class ValidateAccountRequest extends JceStruct
{
  static Account cache_account = new Account();
  public Account account;
  public String biz;
  public int bizId;

  public ValidateAccountRequest()
  {
    this.account = null;
    this.biz = "";
    this.bizId = 0;
  }

  public ValidateAccountRequest(Account account, String biz, int bizId)
  {
    this.account = account;
    this.biz = biz;
    this.bizId = bizId;
  }

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.account, 0);
    if (this.biz != null)
      out.write(this.biz, 1);
    out.write(this.bizId, 2);
  }

  public final void readFrom(JceInputStream in)
  {
    this.account = ((Account)in.read(cache_account, 0, true));
    this.biz = in.readString(1, false);
    this.bizId = in.read(this.bizId, 2, false);
  }
}
