package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.e;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class UserHomeRequest extends JceStruct
{
  /**
   * Static and shared by every instance for readFrom, so it must never be changed or handed out.
   */
  static Account cache_account = new Account();
  public Account account;
  public String pageContext;
  public int videoType;

  public UserHomeRequest()
  {
    this.account = null;
    this.videoType = 0;
    this.pageContext = "";
  }

  public UserHomeRequest(Account account, int videoType, String pageContext)
  {
    this.account = account;
    this.videoType = videoType;
    this.pageContext = pageContext;
  }

  public final void writeTo(e out)
  {
    out.a(this.account, 0);
    out.a(this.videoType, 1);
    // pageContext alone is optional. readFrom reads tag 2 with false to match this skip.
    if (this.pageContext != null)
      out.a(this.pageContext, 2);
  }

  public final void readFrom(c in)
  {
    this.account = ((Account)in.a(cache_account, 0, true));
    this.videoType = in.a(this.videoType, 1, true);
    this.pageContext = in.b(2, false);
  }

  public final String toString()
  {
    return "UserHomeRequest [account=" + this.account + ", videoType=" + this.videoType + ", pageContext=" + this.pageContext + "]";
  }
}
