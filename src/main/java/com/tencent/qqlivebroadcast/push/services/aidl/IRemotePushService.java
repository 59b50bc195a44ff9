/*
 * Cross-process contract for the push service, covering callback registration, login and logout,
 * unsubscribe and a last-push-time query; the service side implements it by extending
 * RemotePushServiceStub.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder codes fixed by the stub: registerCallback 1, unregisterCallback 2, login 3,
 * logout 4, unsubscribe 5, getLastPushTime 6.
 */
public abstract interface IRemotePushService extends IInterface
{
  public abstract void logout()
    throws RemoteException;

  public abstract long getLastPushTime(int paramInt)
    throws RemoteException;

  public abstract void registerCallback(IRemotePushCallback callback)
    throws RemoteException;

  /**
   * config may be null; it travels behind a presence marker and arrives as null when absent.
   */
  public abstract void login(String uin, Bundle config)
    throws RemoteException;

  public abstract void unsubscribe(int paramInt)
    throws RemoteException;

  public abstract void unregisterCallback(IRemotePushCallback callback)
    throws RemoteException;
}
