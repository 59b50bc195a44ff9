package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftListSuccessNotifier
  implements ItemCallback<GiftListener>
{
  final GiftListSuccessTask task;

  GiftListSuccessNotifier(GiftListSuccessTask paramGiftListSuccessTask)
  {
    this.task = paramGiftListSuccessTask;
  }

  @Override
  public void onItem(GiftListener paramGiftListener)
  {
    // Gifts come from the response itself. Actors come from the model's merged cache.
    paramGiftListener.onGiftListLoaded(this.task.response.errCode, this.task.response.giftList, this.task.model.actorList);
  }
}
