/*
 * Contract with four hooks: handle a Packet and return an int, show a PushMessage, and two
 * notifications that each take an int thread type.
 */
package com.tencent.qqlivebroadcast.push.services.handler;

import com.tencent.qqlivebroadcast.push.services.bean.event.Packet;
import com.tencent.qqlivebroadcast.push.services.bean.message.PushMessage;

public abstract interface PushHandler
{
  public abstract int handleRequest(Packet packet);

  public abstract void showMessage(PushMessage message);

  public abstract void onExited(int threadType);

  public abstract void onNeedPolling(int threadType);
}
