/*
 * Watches content changes through Android's ContentObserver, with callbacks delivered on the given
 * handler, and on each reported change clears the service's configApplied flag and calls
 * applyConfig again.
 */
package com.tencent.qqlivebroadcast.push.services;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.qqlivebroadcast.log.Logger;

class GuidObserver extends ContentObserver
{
  final PushService service;

  GuidObserver(PushService service, Handler handler)
  {
    super(handler);
    this.service = service;
  }

  @Override
  public void onChange(boolean selfChange)
  {
    Logger.logWarn("PushService", "GuidObserver, onChange, applyConfig");
    // Cleared before applyConfig, the same as in login.
    this.service.configApplied = false;
    this.service.applyConfig();
  }
}
