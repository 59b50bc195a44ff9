package com.tencent.qqlivebroadcast.push.services.handler;

import com.tencent.qqlivebroadcast.push.services.bean.event.Packet;
import com.tencent.qqlivebroadcast.push.services.bean.message.PushMessage;

/**
 * Every argument and the result are plain ints, so their meaning must be agreed between callers
 * and implementations.
 */
public abstract interface PushHandler
{
  public abstract int handleRequest(Packet paramPacket);

  public abstract void showMessage(PushMessage paramPushMessage);

  public abstract void cancelNotification(int paramInt);

  public abstract void setNotificationType(int paramInt);
}
