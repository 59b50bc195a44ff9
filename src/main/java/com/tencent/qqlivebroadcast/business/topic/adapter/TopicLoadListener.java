/*
 * Receives the error code of each topic load and whether the grid now holds search matches.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

public abstract interface TopicLoadListener
{
  public abstract void onLoaded(int errCode, boolean smartMatch);
}
