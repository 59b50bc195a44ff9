/*
 * Forwards each service call to another process: every method obtains a data and a reply Parcel,
 * writes the interface token and its arguments, transacts with a fixed code, rethrows any remote
 * exception and recycles both parcels in finally. registerCallback and unregisterCallback share
 * one helper and differ only in the code.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IRemotePushService across processes. The codes 1 to 6 and the argument order
 * match RemotePushServiceStub.onTransact.
 */
class RemotePushServiceProxy
  implements IRemotePushService
{
  private static final String DESCRIPTOR = "com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService";
  private IBinder remote;

  RemotePushServiceProxy(IBinder remote)
  {
    this.remote = remote;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  /**
   * Sends only a callback binder under the given code; used for codes 1 and 2.
   */
  private void callWithCallback(int code, IRemotePushCallback callback)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      // A null callback is sent as a null binder rather than skipped, so the argument slot is
      // always present.
      data.writeStrongBinder(callback != null ? callback.asBinder() : null);
      // Flags 0 makes this a two-way call that blocks until the remote side replies.
      this.remote.transact(code, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void registerCallback(IRemotePushCallback callback)
    throws RemoteException
  {
    callWithCallback(1, callback);
  }

  public void unregisterCallback(IRemotePushCallback callback)
    throws RemoteException
  {
    callWithCallback(2, callback);
  }

  public void login(String uin, Bundle config)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeString(uin);
      // A leading 1 or 0 tells the reader whether a Bundle follows, so a null config is still
      // sent.
      if (config != null)
      {
        data.writeInt(1);
        config.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      this.remote.transact(3, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void logout()
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      this.remote.transact(4, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public void unsubscribe(int paramInt)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeInt(paramInt);
      this.remote.transact(5, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }

  public long getLastPushTime(int paramInt)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken(DESCRIPTOR);
      data.writeInt(paramInt);
      this.remote.transact(6, data, reply, 0);
      // The exception header comes first in the reply, so it must be read before the long; the
      // return still runs the finally block.
      reply.readException();
      return reply.readLong();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
