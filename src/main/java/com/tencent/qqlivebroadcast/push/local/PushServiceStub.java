/*
 * Service-side binder for IPushService: a subclass supplies the four operations, and onTransact
 * decodes each call and dispatches it. asInterface returns the object itself when it lives in the
 * same process, and otherwise wraps the binder in a PushServiceProxy, so callers use the same
 * interface either way. Each case checks the interface token, reads the arguments in the order the
 * proxy wrote them, calls the method, and writes a no-exception reply so the proxy's readException
 * returns normally.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Local-side IPC implementation stub class. */
public abstract class PushServiceStub extends Binder implements IPushService
{
	/**
	 * Construct the stub at attach it to the interface.
	 */
	public PushServiceStub()
	{
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * Cast an IBinder object into an IPushService interface, generating a proxy if needed.
	 */
	public static IPushService asInterface(IBinder binder)
	{
		if ((binder == null))
		{
			return null;
		}
		// queryLocalInterface finds the object only when attachInterface ran in this process; for
		// a remote binder it yields null, and the proxy is used.
		IInterface iin = (IInterface) binder.queryLocalInterface(DESCRIPTOR);
		if ((iin != null) && (iin instanceof IPushService))
		{
			return ((IPushService) iin);
		}
		return new PushServiceProxy(binder);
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
		case TRANSACTION_setPidInfos:
		{
			// enforceInterface throws a SecurityException when the token written by the caller
			// does not match this descriptor.
			data.enforceInterface(DESCRIPTOR);
			java.util.List<ParcelPidInfo> _arg0;
			// Rebuilds the list through ParcelPidInfo.CREATOR; a size of -1 written for a null
			// list comes back as null.
			_arg0 = data.createTypedArrayList(ParcelPidInfo.CREATOR);
			this.setPidInfos(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_cancelNotice:
		{
			data.enforceInterface(DESCRIPTOR);
			java.lang.String _arg0;
			_arg0 = data.readString();
			this.cancelNotice(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_registerCallback:
		{
			data.enforceInterface(DESCRIPTOR);
			com.tencent.qqlivebroadcast.push.local.IPushCallback _arg0;
			// Each call wraps a remote callback binder in a new PushCallbackProxy, so register and
			// unregister receive different wrapper objects for the same remote callback.
			_arg0 = PushCallbackStub.asInterface(data.readStrongBinder());
			this.registerCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_unregisterCallback:
		{
			data.enforceInterface(DESCRIPTOR);
			com.tencent.qqlivebroadcast.push.local.IPushCallback _arg0;
			_arg0 = PushCallbackStub.asInterface(data.readStrongBinder());
			this.unregisterCallback(_arg0);
			reply.writeNoException();
			return true;
		}
		}
		// Codes this stub does not know go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	private static final String DESCRIPTOR = "com.tencent.qqlivebroadcast.push.local.IPushService";
	/**
	 * Transaction codes are offsets from FIRST_CALL_TRANSACTION in method order, and the proxy
	 * sends these same constants, so both sides agree.
	 */
	static final int TRANSACTION_setPidInfos = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_cancelNotice = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);
}
