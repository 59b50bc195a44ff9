/*
 * Reports the gift model's stored gift and actor lists to one listener with result code 0.
 * CachedGiftNotifyTask builds it and dispatches it to the model's listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class CachedGiftNotifier
  implements ItemCallback<GiftListener>
{
  final CachedGiftNotifyTask task;

  CachedGiftNotifier(CachedGiftNotifyTask notifyTask)
  {
    this.task = notifyTask;
  }

  @Override
  public void onItem(GiftListener giftListener)
  {
    giftListener.onGiftListLoaded(0, this.task.model.giftList, this.task.model.actorList);
  }
}
