/*
 * Maps login error codes to recovery: 1020 expires the token, and 1015 refreshes the inner token
 * only under login type 2.
 */
package com.tencent.common.account;

public class LoginErrorHandler
{
  public static void handleLoginError(int errCode)
  {
    if (errCode == 1020) {
      LoginManager.getInstance().onTokenOverdue("ERR_CHECK_PTLOGIN : " + errCode);
    } else if ((errCode == 1015) && (LoginSpConfig.getInstance().getMajorLoginType() == 2))
      LoginManager.getInstance().refreshInnerToken();
  }
}
