/*
 * One grid row of two topics: left is taken from the list, and right is null on the last row of an
 * odd-sized list.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

public class TopicPair
{
  final TopicAdapter adapter;
  TopicInfo left;
  TopicInfo right;
  
  public TopicPair(TopicAdapter owner)
  {
    this.adapter = owner;
  }
}
