/*
 * Reacts to changes in account login state. A successful login finish starts push and updates its
 * config. A logout finish tells the bound remote push service to log out and then stops it.
 * Auth-finish and cancel only log.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.os.RemoteException;

import com.tencent.common.account.LoginStateListener;
import com.tencent.qqlivebroadcast.log.Logger;

final class LoginListener
  implements LoginStateListener
{
  @Override
  public void onLoginAuthFinish(int errCode, String message)
  {
    Logger.logInfo("[CoreService]PushManager", "onLoginAuthFinish, code " + errCode);
  }

  @Override
  public void onLoginCancel(int loginType)
  {
    Logger.logInfo("[CoreService]PushManager", "onLoginCancel, mType " + loginType);
  }

  @Override
  public void onLoginFinish(int errCode, String message)
  {
    Logger.logInfo("[CoreService]PushManager", "onLoginFinish, code " + errCode);
    // Only code 0 counts as success; any other code leaves push as it was.
    if (errCode == 0)
      PushManager.startPushAndUpdateConfig();
  }

  @Override
  public void onLogoutFinish(int errCode, String message)
  {
    Logger.logInfo("[CoreService]PushManager", "onLogoutFinish, code " + errCode);
    // Remote state is flushed while the binder is still held. stopPushService runs afterwards even
    // if logout throws or no service is bound.
    if (PushManager.pushService != null)
    {
      try
      {
        PushManager.pushService.logout();
      }
      catch (RemoteException e)
      {
        Logger.logError("[CoreService]PushManager", e);
      }
    }
    PushManager.stopPushService();
  }
}
