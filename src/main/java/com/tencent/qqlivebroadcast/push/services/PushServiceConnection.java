/*
 * Binds this process to the remote push service. On connect it wraps the binder, registers
 * PushManager's callback and logs in with the current main user id and a config bundle. On
 * disconnect it drops the reference.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;

final class PushServiceConnection
  implements ServiceConnection
{
  @Override
  public void onServiceConnected(ComponentName name, IBinder binder)
  {
    Logger.logInfo("[CoreService]PushManager", "onServiceConnected");
    // Any failure in wrapping, registering or logging in, such as a RemoteException, is only
    // logged. In that case pushService may already be set but not logged in.
    try
    {
      PushManager.pushService = RemotePushServiceStub.asInterface(binder);
      // The callback is registered before login, so pushes that arrive right after login reach
      // the listener.
      PushManager.pushService.registerCallback(PushManager.listener);
      Logger.logInfo("[CoreService]PushManager", "onServiceConnected, do login " + LoginManager.getInstance().getMainUserId());
      String userId = LoginManager.getInstance().getMainUserId();
      Bundle config = PushManager.buildConfigBundle();
      PushManager.pushService.login(userId, config);
    }
    catch (Exception e)
    {
      Logger.logError("[CoreService]PushManager", e);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName name)
  {
    Logger.logInfo("[CoreService]PushManager", "onServiceDisconnected");
    // Cleared so that LoginListener skips logout when no service is bound.
    PushManager.pushService = null;
  }
}
