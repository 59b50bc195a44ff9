/*
 * Callback that receives the TopicInfo attached to the tapped cell of a topic grid.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

public abstract interface TopicClickListener
{
  public abstract void onItemClick(TopicInfo topic);
}
