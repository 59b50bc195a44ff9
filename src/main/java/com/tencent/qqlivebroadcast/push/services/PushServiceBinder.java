/*
 * Implements the remote push service interface on top of PushService's shared fields. login
 * records the uin and config and reapplies the config. logout stops the message and heartbeat
 * threads, empties the message queue, the content and sequence collections, and stops the alarm.
 * At most one callback is held at a time.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.os.Bundle;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.push.services.aidl.IRemotePushCallback;
import com.tencent.qqlivebroadcast.push.services.aidl.RemotePushServiceStub;

/**
 * Binder exposed to clients. login and logout are both
 * guarded by service.started.
 */
class PushServiceBinder extends RemotePushServiceStub
{
  final PushService service;

  PushServiceBinder(PushService service)
  {
    this.service = service;
  }

  @Override
  public long getLastPushTime(int paramInt)
  {
    // set once on first request, then always returned
    if (this.service.lastPushTime == 0L)
      this.service.lastPushTime = System.currentTimeMillis();
    return this.service.lastPushTime;
  }

  @Override
  public void registerCallback(IRemotePushCallback callback)
  {
    // A new registration replaces any earlier callback.
    this.service.pushCallback = callback;
  }

  @Override
  public void login(String uin, Bundle config)
  {
    Logger.logWarn("PushService", "IRemotePushService, login");
    // started is set before the config work, so a repeat login is rejected even if the first one
    // threw partway.
    if (this.service.started)
    {
      Logger.logError("PushService", "IRemotePushService, has already login!");
    }
    else
    {
      this.service.started = true;
      PushConfig.getInstance().setUin(uin);
      PushConfig.getInstance().updateConfig(config);
      this.service.configApplied = false;
      this.service.applyConfig();
      Logger.logWarn("PushService", "IRemotePushService, login finished");
    }
  }

  @Override
  public void unregisterCallback(IRemotePushCallback callback)
  {
    // Clears the held callback whatever argument is passed.
    this.service.pushCallback = null;
  }

  @Override
  public void unsubscribe(int paramInt)
  {
  }

  @Override
  public void logout()
  {
    Logger.logWarn("PushService", "IRemotePushService, logout");
    if (!this.service.started)
    {
      Logger.logError("PushService", "IRemotePushService, has already logout!");
    }
    else
    {
      this.service.started = false;
      // Clearing the uin in PushConfig means the next login must supply it again.
      PushConfig.getInstance().setUin((String)null);
      if (this.service.msgThread != null)
        this.service.msgThread.stopThread();
      if (this.service.heartThread != null)
        this.service.heartThread.stopThread();
      this.service.msgQueue.clear();
      this.service.msgContent.clear();
      this.service.seqList.clear();
      this.service.stopAlarm();
      Logger.logWarn("PushService", "IRemotePushService, logout finished");
    }
  }
}
