/*
 * Result listener installed by autoLogin. A failure with result 1 to 177 goes to onTokenOverdue,
 * which retries or clears the account; other results and successes do nothing here.
 */
package com.tencent.common.account;

import com.tencent.common.account.bean.InnerAccount;

class ReloginListener
  implements LoginResultListener
{
  final LoginManager manager;

  ReloginListener(LoginManager loginManager)
  {
    this.manager = loginManager;
  }

  @Override
  public void onQqLoginSuccess(int result, InnerAccount account, boolean needResetPassword)
  {
  }

  @Override
  public void onLoginFailed(int result, String errorInfo, boolean needResetPassword)
  {
    if ((result >= 1) && (result <= 177))
      this.manager.onTokenOverdue("登录帐号错误，需要重新登录: " + result);
  }

  @Override
  public void onLoginSuccess(int errCode)
  {
  }
}
