/*
 * Parses a JSON text once in the constructor and exposes its "state" integer through IProxyState.
 */
package com.tencent.httpproxy.status;

import android.text.TextUtils;

import com.tencent.httpproxy.api.IProxyState;

import org.json.JSONObject;

public class JsonStateHolder
  implements IProxyState
{
  private JSONObject json;

  public JsonStateHolder(String jsonText)
  {
    // Empty or null text, or text that fails to parse, leaves json null.
    this.json = null;
    if (!TextUtils.isEmpty(jsonText))
    {
      try
      {
        this.json = new JSONObject(jsonText);
      }
      catch (Throwable throwable)
      {
        throwable.printStackTrace();
        this.json = null;
      }
    }
  }

  @Override
  public synchronized int getState()
  {
    int state;
    try
    {
      // optInt yields 0 when "state" is missing or not numeric. A null json throws here, and that
      // maps to -1.
      state = this.json.optInt("state");
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      state = -1;
    }
    return state;
  }
}
