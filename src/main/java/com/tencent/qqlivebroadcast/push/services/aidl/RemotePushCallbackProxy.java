/*
 * Caller-side implementation of IRemotePushCallback that turns each method into a Parcel holding
 * the interface token and arguments. It sends that Parcel over the wrapped IBinder with code 1, 2
 * or 3 and waits for the reply.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemotePushCallbackProxy
  implements IRemotePushCallback
{
  private IBinder remote;

  RemotePushCallbackProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public void onPushData(RemotePushData pushData)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      // The 1/0 marker tells RemotePushCallbackStub whether a RemotePushData follows, so a null
      // argument arrives as null.
      if (pushData != null)
      {
        data.writeInt(1);
        pushData.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(1, data, reply, 0);
      // Rethrows any exception the receiving side wrote into the reply, so remote failures surface
      // here.
      reply.readException();
    }
    finally
    {
      // Runs even when transact throws, so both pooled Parcels are always returned.
      reply.recycle();
      data.recycle();
    }
  }

  public void onScreenOff()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      this.remote.transact(2, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void onUserPresent()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      this.remote.transact(3, data, reply, 0);
      reply.readException();
      return;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
