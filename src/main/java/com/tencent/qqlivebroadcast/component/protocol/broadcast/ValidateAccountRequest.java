package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

/**
 * Only account is read with true. biz and bizId are read with false. biz is skipped on write when
 * null, but bizId is always written.
 */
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

  public final void writeTo(e out)
  {
    out.a(this.account, 0);
    if (this.biz != null)
      out.a(this.biz, 1);
    out.a(this.bizId, 2);
  }

  public final void readFrom(c in)
  {
    this.account = ((Account)in.a(cache_account, 0, true));
    this.biz = in.b(1, false);
    this.bizId = in.a(this.bizId, 2, false);
  }
}
