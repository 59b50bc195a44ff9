package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftListErrorNotifier
  implements ItemCallback<GiftListener>
{
  final GiftListErrorTask task;

  GiftListErrorNotifier(GiftListErrorTask paramGiftListErrorTask)
  {
    this.task = paramGiftListErrorTask;
  }

  @Override
  public void onItem(GiftListener paramGiftListener)
  {
    // Passes the server errCode, the response's giftList as it is, and the cached actors.
    paramGiftListener.onGiftListLoaded(this.task.response.errCode, this.task.response.giftList, this.task.model.actorList);
  }
}
