/*
 * Callbacks marking the start and the end of a scroll.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview;

public  interface PullScrollStateListener{
  void onScrollStart();
  
  void onScrollEnd();
}
