/*
 * Holds a uin and a base key as strings, and its getters return "" in place of null so callers
 * always get a non-null value.
 */
package com.tencent.qqlivebroadcast.member.login.account;

public class BaseAccount
{
  protected String baseStKey;
  protected String uin;

  public final String getUin()
  {
    if (this.uin == null)
      return "";
    return this.uin;
  }

  public final void setUin(String uin)
  {
    this.uin = uin;
  }

  public String getBaseStKey()
  {
    if (this.baseStKey == null)
      return "";
    return this.baseStKey;
  }

  public final void setBaseStKey(String baseStKey)
  {
    this.baseStKey = baseStKey;
  }
}
