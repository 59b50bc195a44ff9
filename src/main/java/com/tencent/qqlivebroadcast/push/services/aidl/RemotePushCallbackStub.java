/*
 * Receiving-side base for IRemotePushCallback: a subclass supplies the three callback methods, and
 * onTransact decodes incoming Parcels into calls on them using the codes the proxy sends.
 */
package com.tencent.qqlivebroadcast.push.services.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemotePushCallbackStub extends Binder
  implements IRemotePushCallback
{
  public RemotePushCallbackStub()
  {
    attachInterface(this, "com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
  }

  /**
   * A binder from the same process yields the attached object itself, with no marshalling; a
   * binder from another process is wrapped in RemotePushCallbackProxy; null gives null.
   */
  public static IRemotePushCallback asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface local = binder.queryLocalInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
    if ((local != null) && ((local instanceof IRemotePushCallback)))
      return (IRemotePushCallback)local;
    return new RemotePushCallbackProxy(binder);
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
      // Checks the token the proxy wrote first and rejects the call if it names another interface.
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      onPushData(data.readInt() != 0 ? RemotePushData.CREATOR.createFromParcel(data) : null);
      reply.writeNoException();
      return true;
    case 2:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      onScreenOff();
      reply.writeNoException();
      return true;
    case 3:
      data.enforceInterface("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      onUserPresent();
      reply.writeNoException();
      return true;
    // Answers the framework's descriptor query with this interface name.
    case IBinder.INTERFACE_TRANSACTION:
      reply.writeString("com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback");
      return true;
    default:
      // Codes other than 1 to 3 fall through to Binder's own handling.
      return super.onTransact(code, data, reply, flags);
    }
  }
}
