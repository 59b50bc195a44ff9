/*
 * Runnable that the detail adapter posts after a delay; when it runs it tells the adapter's
 * current load listener, if one is set, that loading completed.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

class DetailAddFinishRunnable
  implements Runnable
{
  final TopicDetailAdapter detail;
  
  DetailAddFinishRunnable(TopicDetailAdapter adapter)
  {
    this.detail = adapter;
  }
  
  @Override
  public void run()
  {
    if (this.detail.detailListener != null) {
      this.detail.detailListener.onLoadComplete();
    }
  }
}
