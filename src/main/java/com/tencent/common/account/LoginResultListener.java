/*
 * Callbacks for one login attempt; LoginManager holds at most one and clears it after each
 * notifyWtLoginResult.
 */
package com.tencent.common.account;

import com.tencent.common.account.bean.InnerAccount;

public abstract interface LoginResultListener
{
  public abstract void onQqLoginSuccess(int result, InnerAccount account, boolean useSig);

  public abstract void onLoginFailed(int result, String errorInfo, boolean useSig);

  public abstract void onLoginSuccess(int errCode);
}
