package com.tencent.qqlivebroadcast.push.services;

import android.os.RemoteException;

import com.tencent.common.account.LoginStateListener;
import com.tencent.qqlivebroadcast.log.Logger;

final class LoginListener
  implements LoginStateListener
{
  @Override
  public void onLoginAuthFinish(int paramInt, String paramString)
  {
    Logger.logInfo("[CoreService]PushManager", "onLoginAuthFinish, code " + paramInt);
  }

  @Override
  public void onLoginCancel(int paramInt)
  {
    Logger.logInfo("[CoreService]PushManager", "onLoginCancel, mType " + paramInt);
  }

  @Override
  public void onLoginFinish(int paramInt, String paramString)
  {
    Logger.logInfo("[CoreService]PushManager", "onLoginFinish, code " + paramInt);
    // Only result code 0 starts push. Any other code is just logged.
    if (paramInt == 0)
      PushManager.startPushAndUpdateConfig();
  }

  @Override
  public void onLogoutFinish(int paramInt, String paramString)
  {
    Logger.logInfo("[CoreService]PushManager", "onLogoutFinish, code " + paramInt);
    // Remote state is flushed while the binder is still held. stopPushService runs afterwards even
    // if flushPending throws or no service is bound.
    if (PushManager.pushService != null)
    {
      try
      {
        PushManager.pushService.flushPending();
      }
      catch (RemoteException localRemoteException)
      {
        Logger.logError("[CoreService]PushManager", localRemoteException);
      }
    }
    PushManager.stopPushService();
  }
}
