package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Marshals each call into a synchronous transaction on the remote binder. Codes must match
 * RemotePushCallbackStub.
 */
class RemotePushCallbackProxy
  implements IRemotePushCallback
{
  private IBinder remote;

  RemotePushCallbackProxy(IBinder paramIBinder)
  {
    this.remote = paramIBinder;
  }

  public IBinder asBinder()
  {
    return this.remote;
  }

  public void onPushData(RemotePushData paramRemotePushData)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      // The 1/0 presence marker matches the stub's readInt() != 0 test, so a null argument is
      // allowed.
      if (paramRemotePushData != null)
      {
        localParcel1.writeInt(1);
        paramRemotePushData.writeToParcel(localParcel1, 0);
      }
      else
      {
        localParcel1.writeInt(0);
      }
      // Flag 0 makes the call block until the reply parcel is filled.
      this.remote.transact(1, localParcel1, localParcel2, 0);
      // Rethrows an exception reported by the remote side.
      localParcel2.readException();
    }
    finally
    {
      // Both parcels return to the pool even when transact or readException throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public void onAck()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      this.remote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }

  public void onClose()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      this.remote.transact(3, localParcel1, localParcel2, 0);
      localParcel2.readException();
      return;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
