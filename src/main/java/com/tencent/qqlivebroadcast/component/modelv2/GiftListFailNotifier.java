/*
 * Reports a failed gift list request to one listener with the transport result code and null gift
 * and actor lists, so listeners must accept nulls.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftListFailNotifier
  implements ItemCallback<GiftListener>
{
  final GiftListFailTask task;

  GiftListFailNotifier(GiftListFailTask failTask)
  {
    this.task = failTask;
  }

  @Override
  public void onItem(GiftListener giftListener)
  {
    giftListener.onGiftListLoaded(this.task.resultCode, null, null);
  }
}
