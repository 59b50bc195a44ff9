/*
 * Receiving side of the push callback binder, extended by whatever object implements
 * showPushMessage. The constructor registers this object under the IPushCallback descriptor.
 * asInterface returns that object directly for a same-process binder and wraps any other binder in
 * a PushCallbackProxy. onTransact decodes transaction 1 into a showPushMessage call.
 */
package com.tencent.qqlivebroadcast.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushCallbackStub extends Binder implements PushCallback {
    public PushCallbackStub() {
        attachInterface(this, "com.tencent.qqlivebroadcast.push.IPushCallback");
    }

    public static PushCallback asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface("com.tencent.qqlivebroadcast.push.IPushCallback");
        if (local == null || !(local instanceof PushCallback)) {
            return new PushCallbackProxy(iBinder);
        }
        return (PushCallback) local;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface("com.tencent.qqlivebroadcast.push.IPushCallback");
                // A nonzero int before the pid info marks that one follows, and 0 gives null, so
                // the sender must write the string, the flag and the parcel in this order.
                showPushMessage(data.readString(), data.readInt() != 0 ? ParcelPidInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case IBinder.INTERFACE_TRANSACTION /* 1598968902 */:
                reply.writeString("com.tencent.qqlivebroadcast.push.IPushCallback");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
