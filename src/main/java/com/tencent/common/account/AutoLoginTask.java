/*
 * Run on a thread from WTLoginManager.doAutoLogin, it asks the wlogin helper for password-free
 * tickets for the stored uin, building separate quick-login params for the sig map and the sig
 * info.
 */
package com.tencent.common.account;

import com.tencent.common.account.config.AppConfig2;
import com.tencent.common.account.device.AppIdHolder;

class AutoLoginTask
implements Runnable
{
  final WTLoginManager manager;
  
  AutoLoginTask(WTLoginManager manager)
  {
    this.manager = manager;
  }
  
  public void run()
  {
    WTLoginHelper.getWtLoginHelper(AppConfig2.appContext).GetStWithoutPasswd(WTLoginManager.getInstance().getLoginUin(), AppIdHolder.appId, AppIdHolder.appId, 1L, WTLoginHelper.buildQuickLoginParam().sigMap, WTLoginHelper.buildQuickLoginParam().userSigInfo);
  }
}
