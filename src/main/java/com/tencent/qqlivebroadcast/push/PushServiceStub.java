package com.tencent.qqlivebroadcast.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Receiving side of PushServiceInterface. Transaction codes 1–4 must match the sender's numbering.
 */
public abstract class PushServiceStub extends Binder implements PushServiceInterface {
    public PushServiceStub() {
        attachInterface(this, "com.tencent.qqlivebroadcast.push.IPushService");
    }

    /**
     * Gives the local object in the same process, or a proxy over the binder otherwise.
     */
    public static PushServiceInterface asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.tencent.qqlivebroadcast.push.IPushService");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof PushServiceInterface)) {
            return new IPushServiceProxy(iBinder);
        }
        return (PushServiceInterface) queryLocalInterface;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                // enforceInterface throws if the caller's descriptor differs from this one.
                parcel.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                // Each element is rebuilt through ParcelPidInfo.CREATOR in the writer's field
                // order.
                List<ParcelPidInfo> createTypedArrayList = parcel.createTypedArrayList(ParcelPidInfo.CREATOR);
                setPushList(createTypedArrayList);
                parcel2.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                setToken(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 3:
                parcel.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                // A null binder from the parcel gives registerCallback a null callback.
                registerCallback(PushCallbackStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 4:
                parcel.enforceInterface("com.tencent.qqlivebroadcast.push.IPushService");
                unregisterCallback(PushCallbackStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            // Answers interface queries with the service descriptor.
            case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                parcel2.writeString("com.tencent.qqlivebroadcast.push.IPushService");
                return true;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
