/*
 * Delayed callback that reports an empty result to the detail adapter's listener, reading that
 * listener when it runs rather than when it was posted.
 */
package com.tencent.qqlivebroadcast.business.topic.adapter;

class DetailLoadFinishRunnable
  implements Runnable
{
  final TopicDetailAdapter detail;
  
  DetailLoadFinishRunnable(TopicDetailAdapter adapter)
  {
    this.detail = adapter;
  }
  
  @Override
  public void run()
  {
    if (this.detail.detailListener != null) {
      this.detail.detailListener.onEmpty();
    }
  }
}
