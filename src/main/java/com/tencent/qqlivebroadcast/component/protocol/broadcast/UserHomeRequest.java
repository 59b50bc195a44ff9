/*
 * Request carrying an account, a video type and an optional paging string, encoded by writeTo as
 * JCE tags 0, 1 and 2 and decoded from the same tags by readFrom. The static cache_account is a
 * shared sample instance passed to the decoder for tag 0.
 */
package com.tencent.qqlivebroadcast.component.protocol.broadcast;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;

public final class UserHomeRequest extends JceStruct
{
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

  public final void writeTo(JceOutputStream out)
  {
    out.write(this.account, 0);
    out.write(this.videoType, 1);
    // pageContext is the only optional tag here, so a null value is simply not written.
    if (this.pageContext != null)
      out.write(this.pageContext, 2);
  }

  public final void readFrom(JceInputStream in)
  {
    this.account = ((Account)in.read(cache_account, 0, true));
    this.videoType = in.read(this.videoType, 1, true);
    this.pageContext = in.readString(2, false);
  }

  public final String toString()
  {
    return "UserHomeRequest [account=" + this.account + ", videoType=" + this.videoType + ", pageContext=" + this.pageContext + "]";
  }
}
