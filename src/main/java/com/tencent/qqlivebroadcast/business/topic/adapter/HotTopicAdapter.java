/*
 * Topic grid adapter for hot topics. refresh asks the adapter's own model for all topic lists, and
 * when the load finishes the base class calls fillItems, which copies the hot list in. Selecting a
 * topic reports that topic's value.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.TopicInfo;

public class HotTopicAdapter extends TopicAdapter
{
  public HotTopicAdapter(Context ctx)
  {
    super(ctx);
    this.tag = "HotTopicAdapter";
  }
  
  public void refresh()
  {
    this.model.requestAllTopics();
  }
  
  @Override
  public void onTopicSelected(TopicInfo topic)
  {
    if (topic != null) {
      OrderEventReporter.reportSelectHotTopic(topic.topicValue);
    }
  }
  
  @Override
  public void fillItems()
  {
    this.items.clear();
    if ((this.model.getHotTopics() != null) && (!this.model.getHotTopics().isEmpty())) {
      this.items.addAll(this.model.getHotTopics());
    }
    // False is the smartMatch value the load listener receives after this fill.
    this.smartMatch = false;
  }
}
