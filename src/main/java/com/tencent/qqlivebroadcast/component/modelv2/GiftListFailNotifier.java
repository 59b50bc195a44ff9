package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.util.ItemCallback;

class GiftListFailNotifier
  implements ItemCallback<GiftListener>
{
  final GiftListFailTask task;

  GiftListFailNotifier(GiftListFailTask paramGiftListFailTask)
  {
    this.task = paramGiftListFailTask;
  }

  @Override
  public void onItem(GiftListener paramGiftListener)
  {
    // Only the result code is meaningful here. Both lists are null, so listeners must accept null.
    paramGiftListener.onGiftListLoaded(this.task.resultCode, null, null);
  }
}
