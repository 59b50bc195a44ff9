/*
 * Implements IProxyState by returning a stored int, with no parsing.
 */
package com.tencent.httpproxy.status;

import com.tencent.httpproxy.api.IProxyState;

public class StateHolder
  implements IProxyState
{
  private int getState;

  @Override
  public int getState()
  {
    return this.getState;
  }
}
