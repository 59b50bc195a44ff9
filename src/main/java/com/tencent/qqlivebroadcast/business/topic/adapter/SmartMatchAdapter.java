/*
 * Topic grid adapter for keyword search. search sends the query to the model and reports it, and
 * the finished load fills the grid with the matched topics.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

import android.content.Context;

import com.tencent.qqlivebroadcast.business.notice.reporter.OrderEventReporter;

public class SmartMatchAdapter
  extends TopicAdapter
{
  private String keyword = "";
  
  public SmartMatchAdapter(Context ctx)
  {
    super(ctx);
    this.tag = "SmartMatchAdapter";
  }
  
  @Override
  public void fillItems()
  {
    this.items.clear();
    if ((this.model.getSmartMatchTopics() != null) && (!this.model.getSmartMatchTopics().isEmpty())) {
      this.items.addAll(this.model.getSmartMatchTopics());
    }
    // Marks the items as search matches for the load listener.
    this.smartMatch = true;
  }
  
  public void search(String query)
  {
    // Only a null query is ignored; an empty string is still sent and reported.
    if (query != null)
    {
      this.model.searchTopics(query);
      OrderEventReporter.reportInputTopic(query);
    }
  }
}
