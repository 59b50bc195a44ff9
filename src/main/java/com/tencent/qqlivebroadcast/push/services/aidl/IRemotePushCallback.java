package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder codes: onPushData 1, onScreenOff 2, onUserPresent 3. Proxy and stub must agree.
 */
public abstract interface IRemotePushCallback extends IInterface
{
  public abstract void onScreenOff()
    throws RemoteException;

  public abstract void onUserPresent()
    throws RemoteException;

  public abstract void onPushData(RemotePushData data)
    throws RemoteException;
}
