/*
 * Adds a name to the base account; setCredentials sets name, uin and base key together, and
 * getName may return null, unlike the inherited getters.
 */
package com.tencent.qqlivebroadcast.member.login.account;

public final class QQAccount extends BaseAccount
{
  private String name;

  public final void setCredentials(String name, String uin, String baseStKey)
  {
    this.name = name;
    this.uin = uin;
    this.baseStKey = baseStKey;
  }

  public final String getName()
  {
    return this.name;
  }
}
