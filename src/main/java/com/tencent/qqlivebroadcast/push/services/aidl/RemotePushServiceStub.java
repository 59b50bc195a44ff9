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

  /**
   * Same lookup as the callback stub: null in gives null out, a local object is returned directly,
   * and a remote one is wrapped in a proxy.
   */
  public static IRemotePushService asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
    if ((localIInterface != null) && ((localIInterface instanceof IRemotePushService)))
      return (IRemotePushService)localIInterface;
    return new RemotePushServiceProxy(paramIBinder);
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    switch (paramInt1)
    {
    case 1:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // A null binder in the parcel gives asInterface null, so registerCallback can receive null.
      registerCallback(RemotePushCallbackStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      return true;
    case 2:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // A remote callback arrives as a new proxy object, so unregistering by object identity may
      // not match the registered one.
      unregisterCallback(RemotePushCallbackStub.asInterface(paramParcel1.readStrongBinder()));
      paramParcel2.writeNoException();
      return true;
    case 3:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // The event name comes first, then a 1/0 marker that decides whether a Bundle follows or
      // null is passed.
      sendEvent(paramParcel1.readString(), paramParcel1.readInt() != 0 ? Bundle.CREATOR.createFromParcel(paramParcel1) : null);
      paramParcel2.writeNoException();
      return true;
    case 4:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      flushPending();
      paramParcel2.writeNoException();
      return true;
    case 5:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      unsubscribe(paramParcel1.readInt());
      paramParcel2.writeNoException();
      return true;
    case 6:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      // The result is read before the reply header is written. A thrown exception therefore leaves
      // the reply without a header.
      long l = getLastPushTime(paramParcel1.readInt());
      paramParcel2.writeNoException();
      // The long goes after the no-exception header because the caller reads the header first.
      paramParcel2.writeLong(l);
      return true;
    // Answers the descriptor query without an interface token check.
    case 1598968902:
      paramParcel2.writeString("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushService");
      return true;
    default:
      // Unknown codes go to Binder's default handling.
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }
}
