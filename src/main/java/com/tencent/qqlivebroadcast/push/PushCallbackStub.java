package com.tencent.qqlivebroadcast.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of PushCallback. The descriptor string must match what callers send.
 */
public abstract class PushCallbackStub extends Binder implements PushCallback {
    public PushCallbackStub() {
        attachInterface(this, "com.tencent.qqlivebroadcast.push.IPushCallback");
    }

    /**
     * Returns the local object in the same process, or a proxy over the binder otherwise.
     */
    public static PushCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.tencent.qqlivebroadcast.push.IPushCallback");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof PushCallback)) {
            return new PushCallbackProxy(iBinder);
        }
        return (PushCallback) queryLocalInterface;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                parcel.enforceInterface("com.tencent.qqlivebroadcast.push.IPushCallback");
                // Read order is string, then a flag. A non-zero flag means a ParcelPidInfo
                // follows. Zero gives null.
                showPushMessage(parcel.readString(), parcel.readInt() != 0 ? ParcelPidInfo.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            // Answers interface queries with this stub's descriptor.
            case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                parcel2.writeString("com.tencent.qqlivebroadcast.push.IPushCallback");
                return true;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
