/*
 * Callback object handed to the remote push service. Push data is forwarded to the PushDispatcher
 * singleton, and a failure there is logged and reported instead of escaping the callback.
 */
package com.tencent.qqlivebroadcast.push.services;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PushErrorReportObj;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushCallbackStub;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushData;
import com.tencent.qqlivebroadcast.push.services.interfaces.PushDispatcher;

/**
 * Receives callbacks from the remote push service. onScreenOff starts the keep-alive activity and
 * onUserPresent finishes it.
 */
final class PushEventHandler extends RemotePushCallbackStub
{
  @Override
  public void onScreenOff()
  {
    Logger.logInfo("[CoreService]PushManager", "onScreenOff");
    BroadcastApplication.getInstance().startKeepAliveActivity();
  }

  @Override
  public void onUserPresent()
  {
    Logger.logInfo("[CoreService]PushManager", "onUserPresent");
    BroadcastApplication.getInstance().finishKeepAliveActivity();
  }

  @Override
  public void onPushData(RemotePushData data)
  {
    try
    {
      PushDispatcher.getInstance().onRemotePushData(data);
    }
    catch (Exception e)
    {
      Logger.logError("[CoreService]PushManager", e);
      if (data != null)
        new PushErrorReportObj(-1, -1, data.type, 0, 100000).report();
    }
  }
}
