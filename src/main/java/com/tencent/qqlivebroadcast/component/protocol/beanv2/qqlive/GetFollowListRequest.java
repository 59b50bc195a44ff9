/*
 * Wraps one optional account in a JCE struct. readFrom and writeTo both use tag 0 and treat it as
 * optional, so an instance with no account encodes to no fields at all. The display methods pass
 * the same field to JceDisplayer for debug text.
 */
package com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetFollowListRequest extends JceStruct
  implements Cloneable
{
  /**
   * Type prototype for decoding tag 0, shared by all instances and never assigned as an instance's
   * own value.
   */
  static Account cache_account = new Account();
  public Account account = null;

  public GetFollowListRequest()
  {
  }

  public GetFollowListRequest(Account account)
  {
    this.account = account;
  }

  public Object clone()
  {
    Object result = null;
    try
    {
      result = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return result;
  }

  public String className()
  {
    return "qqlive.GetFollowListRequest";
  }

  public void display(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).display(this.account, "account");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    new JceDisplayer(builder, level).displaySimple(this.account, false);
  }

  /**
   * Equality depends only on the account, compared through JceUtil.equals.
   */
  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    GetFollowListRequest request = (GetFollowListRequest)other;
    return JceUtil.equals(this.account, request.account);
  }

  public String fullClassName()
  {
    return "com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetFollowListRequest";
  }

  public Account getAccount()
  {
    return this.account;
  }

  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream inputStream)
  {
    this.account = ((Account)inputStream.read(cache_account, 0, false));
  }

  public void setAccount(Account account)
  {
    this.account = account;
  }

  public void writeTo(JceOutputStream outputStream)
  {
    // The null check keeps the account optional on the wire, which matches the optional read at
    // tag 0.
    if (this.account != null)
      outputStream.write(this.account, 0);
  }
}
