/*
 * Receiving-side base for IRemotePushService: onTransact checks the interface token, reads each
 * method's arguments in the order the caller wrote them and invokes the abstract method. It then
 * writes a no-exception header and any result. asInterface hands back the local object in the same
 * process and otherwise a RemotePushServiceProxy over the binder.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemotePushServiceStub extends Binder
  implements IRemotePushService
{
  public RemotePushServiceStub()
  {
    attachInterface(this, "com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
  }

  public static IRemotePushService asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface local = binder.queryLocalInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
    if ((local != null) && ((local instanceof IRemotePushService)))
      return (IRemotePushService)local;
    return new RemotePushServiceProxy(binder);
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    case 1:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // The caller's callback binder is turned back into an IRemotePushCallback. For another
      // process that is a new RemotePushCallbackProxy on each transaction, so register and
      // unregister see different wrapper objects for one callback; a null binder arrives as null.
      registerCallback(RemotePushCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      unregisterCallback(RemotePushCallbackStub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // The uin comes first, then a 1/0 marker that decides whether a Bundle follows or
      // null is passed.
      login(data.readString(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
      reply.writeNoException();
      return true;
    case 4:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      logout();
      reply.writeNoException();
      return true;
    case 5:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      unsubscribe(data.readInt());
      reply.writeNoException();
      return true;
    case 6:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // The result goes after the no-exception header, so the caller must read that header before
      // reading the long.
      long result = getLastPushTime(data.readInt());
      reply.writeNoException();
      reply.writeLong(result);
      return true;
    // Replies with the descriptor string so the framework can identify the interface.
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      return true;
    default:
      return super.onTransact(code, data, reply, flags);
    }
  }
}
