/*
 * Adds a login uin and four separately set key strings to the base account, and isValid checks
 * that three of these are filled.
 */
package com.tencent.qqlivebroadcast.member.login.account;

import android.text.TextUtils;

public final class QQUserAccount extends BaseAccount
{
  /**
   * Starts as "", but setLoginUin accepts null, which getLoginUin turns back into "".
   */
  private String loginUin = "";
  private String lsKey;
  private String psKey;
  private String sKey;
  private String stKey;

  public final String getLoginUin()
  {
    if (this.loginUin == null)
      return "";
    return this.loginUin;
  }

  public final void setLoginUin(String loginUin)
  {
    this.loginUin = loginUin;
  }

  public final void setStKey(String stKey)
  {
    this.stKey = stKey;
  }

  public final String getLsKey()
  {
    return this.lsKey;
  }

  public final void setLsKey(String lsKey)
  {
    this.lsKey = lsKey;
  }

  public final String getSKey()
  {
    return this.sKey;
  }

  public final void setSKey(String sKey)
  {
    this.sKey = sKey;
  }

  public final void setPsKey(String psKey)
  {
    this.psKey = psKey;
  }

  @Override
  public final String getBaseStKey()
  {
    return super.getBaseStKey();
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, and stKey, psKey and the inherited uin play no
   * part in the check.
   */
  public final boolean isValid()
  {
    return (!TextUtils.isEmpty(this.loginUin)) && (!TextUtils.isEmpty(this.sKey)) && (!TextUtils.isEmpty(this.lsKey));
  }

  @Override
  public final String toString()
  {
    // The "uin" label shows loginUin, not the inherited uin field.
    return "QQUserAccount [uin=" + this.loginUin + ", stKey=" + this.stKey + ", lsKey=" + this.lsKey + ", sKey=" + this.sKey + ", psKey=" + this.psKey + "]";
  }
}
