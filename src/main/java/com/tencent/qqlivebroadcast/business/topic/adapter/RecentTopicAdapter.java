/*
 * Topic grid adapter for the latest topics, which fillItems copies in after each successful load
 * started by refresh; a null or empty list leaves the grid empty.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;

public class RecentTopicAdapter
  extends TopicAdapter
{
  public RecentTopicAdapter(Context ctx)
  {
    super(ctx);
    this.tag = "RecentTopicAdapter";
  }
  
  @Override
  public void fillItems()
  {
    this.items.clear();
    if ((this.model.getLatestTopics() != null) && (!this.model.getLatestTopics().isEmpty())) {
      this.items.addAll(this.model.getLatestTopics());
    }
    this.smartMatch = false;
  }
  
  public void refresh()
  {
    this.model.requestAllTopics();
  }
}
