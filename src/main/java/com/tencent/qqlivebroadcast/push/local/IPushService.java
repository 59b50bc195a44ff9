/*
 * Binder interface to the push service. A client sends the list of items to remind about, sends a
 * pid through cancelNotice, and registers or unregisters the IPushCallback that receives messages.
 */
package com.tencent.qqlivebroadcast.push.local;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IPushService extends IInterface
{

	public void setPidInfos(List<ParcelPidInfo> pushMsgItems) throws RemoteException;

	public void cancelNotice(String pid) throws RemoteException;

	public void registerCallback(IPushCallback cbk) throws RemoteException;

	public void unregisterCallback(IPushCallback cbk) throws RemoteException;
}
