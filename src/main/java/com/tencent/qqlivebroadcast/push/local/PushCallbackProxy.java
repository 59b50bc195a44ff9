/*
 * Sends onPushMessage to another process by writing the arguments into a Parcel and making a
 * blocking binder call on the remote object.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of IPushCallback across processes, matching PushCallbackStub.onTransact: the text,
 * then 1 and the item, or 0 for no item.
 */
class PushCallbackProxy implements IPushCallback
{
	private static final String DESCRIPTOR = "com.tencent.qqlivebroadcast.push.local.IPushCallback";
	private final IBinder remote;

	PushCallbackProxy(IBinder remote)
	{
		this.remote = remote;
	}

	@Override
	public IBinder asBinder()
	{
		return remote;
	}

	@Override
	public void onPushMessage(String msg, ParcelPidInfo pushMsgItem) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			// The interface token lets the receiving side check the call is for IPushCallback
			// before it reads any arguments.
			_data.writeInterfaceToken(DESCRIPTOR);
			_data.writeString(msg);
			if (pushMsgItem != null)
			{
				_data.writeInt(1);
				pushMsgItem.writeToParcel(_data, 0);
			} else
			{
				_data.writeInt(0);
			}
			remote.transact(PushCallbackStub.TRANSACTION_onPushMessage, _data, _reply, 0);
			// Rethrows any exception the remote side wrote into the reply; both parcels are
			// recycled in finally even when transact throws.
			_reply.readException();
		} finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}
}
