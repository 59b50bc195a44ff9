/*
 * Binder interface through which the push service hands a built reminder message and the item it
 * belongs to back to a listener.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPushCallback extends IInterface
{
    public void onPushMessage(String msg, ParcelPidInfo pushMsgItem) throws RemoteException;
}
