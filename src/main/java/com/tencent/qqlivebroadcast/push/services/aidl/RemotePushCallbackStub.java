package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemotePushCallbackStub extends Binder
  implements IRemotePushCallback
{
  /**
   * Registers the local instance under the descriptor, so asInterface can return it without going
   * through a parcel.
   */
  public RemotePushCallbackStub()
  {
    attachInterface(this, "com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
  }

  /**
   * Returns null for a null binder. In the same process it returns the object itself. Otherwise it
   * wraps the binder in a proxy that marshals each call.
   */
  public static IRemotePushCallback asInterface(IBinder paramIBinder)
  {
    if (paramIBinder == null)
      return null;
    IInterface localIInterface = paramIBinder.queryLocalInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
    if ((localIInterface != null) && ((localIInterface instanceof IRemotePushCallback)))
      return (IRemotePushCallback)localIInterface;
    return new RemotePushCallbackProxy(paramIBinder);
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
      // Rejects any parcel whose interface token is not this descriptor.
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      // A leading nonzero int marks that a RemotePushData follows. Zero delivers null to
      // onPushData.
      onPushData(paramParcel1.readInt() != 0 ? RemotePushData.CREATOR.createFromParcel(paramParcel1) : null);
      // Writing the reply header lets the proxy's readException() return normally.
      paramParcel2.writeNoException();
      return true;
    case 2:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      onAck();
      paramParcel2.writeNoException();
      return true;
    case 3:
      paramParcel1.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      onClose();
      paramParcel2.writeNoException();
      return true;
    // This is IBinder.INTERFACE_TRANSACTION. It answers with the descriptor and does no token
    // check.
    case 1598968902:
      paramParcel2.writeString("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      return true;
    default:
      return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
  }
}
