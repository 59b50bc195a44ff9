/*
 * Declares one argument-free callback, registered through IPlayManager.setAdvDownloadListener.
 */
package com.tencent.httpproxy.apiinner;

public abstract interface AdvDownloadListener
{
  public abstract void onAdvEvent();
}
