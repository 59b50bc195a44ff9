/*
 * Server side of the push service binder, which a subclass completes with the four
 * PushServiceInterface methods. asInterface hands a caller the object itself when the binder lives
 * in this process, or an IPushServiceProxy otherwise. onTransact turns transaction codes 1 to 4
 * into setPushList, setToken, registerCallback and unregisterCallback calls. The proxy must
 * therefore send the same codes and write arguments in the order they are read here.
 */
package com.tencent.qqlivebroadcast.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class PushServiceStub extends Binder implements PushServiceInterface {
    public PushServiceStub() {
        attachInterface(this, "com.tencent.qqlivebroadcast.push.IPushService");
    }

    public static PushServiceInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface("com.tencent.qqlivebroadcast.push.IPushService");
        if (local == null || !(local instanceof PushServiceInterface)) {
            return new IPushServiceProxy(iBinder);
        }
        return (PushServiceInterface) local;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                // The list is rebuilt through ParcelPidInfo.CREATOR; a null list written by the
                // caller arrives as null.
                List<ParcelPidInfo> pushList = data.createTypedArrayList(ParcelPidInfo.CREATOR);
                setPushList(pushList);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                setToken(data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                // The binder is wrapped by PushCallbackStub.asInterface, so a same-process
                // callback arrives as itself and a null binder as null.
                registerCallback(PushCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                // A remote callback gets a fresh PushCallbackProxy on each call, so the object
                // here is not the one given to registerCallback.
                unregisterCallback(PushCallbackStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                reply.writeString("com.tencent.qqlivebroadcast.push.IPushService");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
