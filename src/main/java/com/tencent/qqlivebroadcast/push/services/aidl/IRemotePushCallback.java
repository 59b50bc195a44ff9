package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder codes: onPushData 1, onAck 2, onClose 3. Proxy and stub must agree.
 */
public abstract interface IRemotePushCallback extends IInterface
{
  public abstract void onAck()
    throws RemoteException;

  public abstract void onClose()
    throws RemoteException;

  public abstract void onPushData(RemotePushData data)
    throws RemoteException;
}
