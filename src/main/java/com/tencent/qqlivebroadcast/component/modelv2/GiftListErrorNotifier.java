/*
 * Reports a gift list response that carries a nonzero server errCode to one listener. It passes
 * that code and the response's gift list, plus the actor list the model currently holds.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftListErrorNotifier
  implements ItemCallback<GiftListener>
{
  final GiftListErrorTask task;

  GiftListErrorNotifier(GiftListErrorTask errorTask)
  {
    this.task = errorTask;
  }

  @Override
  public void onItem(GiftListener giftListener)
  {
    giftListener.onGiftListLoaded(this.task.response.errCode, this.task.response.giftList, this.task.model.actorList);
  }
}
