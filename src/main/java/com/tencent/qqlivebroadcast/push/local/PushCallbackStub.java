/*
 * Receiving side of IPushCallback: a subclass implements onPushMessage, and onTransact unpacks
 * incoming calls into it. asInterface returns the object itself when the binder lives in the same
 * process, and otherwise wraps the binder in a PushCallbackProxy. The descriptor and transaction
 * code must match the values the sending side writes.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Local-side IPC implementation stub class. */
public abstract class PushCallbackStub extends Binder implements IPushCallback
{
	public PushCallbackStub()
	{
		// Registering under the descriptor lets queryLocalInterface return this object, so a
		// same-process asInterface call skips the proxy.
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IPushCallback interface, generating a
	 * proxy if needed.
	 */
	public static IPushCallback asInterface(IBinder binder)
	{
		if ((binder == null))
		{
			return null;
		}
		IInterface iin = (IInterface) binder.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof IPushCallback))
		{
			return ((IPushCallback) iin);
		}
		return new PushCallbackProxy(binder);
	}

	@Override
	public IBinder asBinder()
	{
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		switch (code)
		{
		case INTERFACE_TRANSACTION:
		{
			// Answers the interface query with the descriptor so a caller can check which
			// interface this binder serves.
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_onPushMessage:
		{
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			ParcelPidInfo _arg1;
			// A leading int flags whether an item follows: 0 means null, and any other value means
			// the ParcelPidInfo fields come next.
			if ((0 != data.readInt()))
			{
				_arg1 = ParcelPidInfo.CREATOR.createFromParcel(data);
			} else
			{
				_arg1 = null;
			}
			this.onPushMessage(_arg0, _arg1);
			reply.writeNoException();
			return true;
		}
		}
		// Codes this stub does not know go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	private static final String DESCRIPTOR = "com.tencent.qqlivebroadcast.push.local.IPushCallback";
	/**
	 * The first and only method code, which the proxy must send for onPushMessage.
	 */
	static final int TRANSACTION_onPushMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
}
