package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class CachedGiftNotifier
  implements ItemCallback<GiftListener>
{
  final CachedGiftNotifyTask task;

  CachedGiftNotifier(CachedGiftNotifyTask paramCachedGiftNotifyTask)
  {
    this.task = paramCachedGiftNotifyTask;
  }

  @Override
  public void onItem(GiftListener paramGiftListener)
  {
    // Reports code 0 with the model's lists as they are at notify time, not at post time.
    paramGiftListener.onGiftListLoaded(0, this.task.model.giftList, this.task.model.actorList);
  }
}
