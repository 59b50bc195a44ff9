/*
 * Holds one shared DefaultHttpClient, created lazily by the first getClient call.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHolder
{
  private DefaultHttpClient client;

  public synchronized DefaultHttpClient getClient(Context context)
  {
    if (this.client == null) {
      this.client = HttpClientFactory.createClient(context);
    }
    return this.client;
  }

  /**
   * Shuts down the old client's connections, ignoring any failure, then always builds a fresh
   * client, even when none existed. Both methods synchronize on the holder, so no caller sees a
   * client halfway through being replaced.
   */
  public synchronized void resetClient(Context context) {
    if (this.client != null) {
      try {
        this.client.getConnectionManager().shutdown();
      }
      catch (Throwable ignored) {
      }
      this.client = null;
    }
    this.client = HttpClientFactory.createClient(context);
  }
}
