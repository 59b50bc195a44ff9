/*
 * Declares no methods; it is accepted by IPlayManager.setPrepareListener.
 */
package com.tencent.httpproxy.apiinner;

public abstract interface PrepareListener
{
}
