/*
 * Reports a successful gift list response to one listener. It passes the errCode, which is 0 on
 * this path, the response's own gift list and the model's merged actor list.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftListSuccessNotifier
  implements ItemCallback<GiftListener>
{
  final GiftListSuccessTask task;

  GiftListSuccessNotifier(GiftListSuccessTask successTask)
  {
    this.task = successTask;
  }

  @Override
  public void onItem(GiftListener giftListener)
  {
    giftListener.onGiftListLoaded(this.task.response.errCode, this.task.response.giftList, this.task.model.actorList);
  }
}
