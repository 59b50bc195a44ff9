/*
 * Declares onStart, a single callback for signalling that something has started.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

  public  interface StartCallback
{
  public   void onStart();
}
