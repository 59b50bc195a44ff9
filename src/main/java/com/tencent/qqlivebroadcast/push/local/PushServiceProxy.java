/*
 * Client side of IPushService that turns each call into a Parcel and sends it over the remote
 * binder. Each method writes the interface token and then its arguments, transacts synchronously
 * with the matching PushServiceStub code, and rethrows through readException any exception the
 * service reported. Both parcels are recycled in finally, so they return to the pool even when the
 * transaction throws.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

class PushServiceProxy implements IPushService
{
	private IBinder remote;

	PushServiceProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	@Override
	public void setPidInfos(List<ParcelPidInfo> pushMsgItems) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			// writeTypedList writes the size and then each item behind a presence flag, which is
			// the layout createTypedArrayList reads on the stub side. A null list is written with
			// size -1.
			_data.writeTypedList(pushMsgItems);
			remote.transact(PushServiceStub.TRANSACTION_setPidInfos, _data, _reply, 0);
			_reply.readException();
		} finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void cancelNotice(String pid) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			// The pid string goes out as the only argument, so the stub reads it back with a
			// single readString.
			_data.writeString(pid);
			remote.transact(PushServiceStub.TRANSACTION_cancelNotice, _data, _reply, 0);
			_reply.readException();
		} finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerCallback(IPushCallback cbk) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			// A null callback is sent as a null binder, and the stub's asInterface then turns it
			// back into null.
			_data.writeStrongBinder((((cbk != null)) ? (cbk.asBinder()) : (null)));
			remote.transact(PushServiceStub.TRANSACTION_registerCallback, _data, _reply, 0);
			_reply.readException();
		} finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void unregisterCallback(IPushCallback cbk) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeStrongBinder((((cbk != null)) ? (cbk.asBinder()) : (null)));
			remote.transact(PushServiceStub.TRANSACTION_unregisterCallback, _data, _reply, 0);
			_reply.readException();
		} finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	/**
	 * Must equal PushServiceStub's descriptor, because the stub's enforceInterface rejects any
	 * other token.
	 */
	private static final String DESCRIPTOR = "com.tencent.qqlivebroadcast.push.local.IPushService";
}
