package com.tencent.qqlivebroadcast.component.modelv2;

/**
 * Used when the transport result is nonzero or the gift list response is null.
 */
class GiftListFailTask
  implements Runnable
{
  final PropertyGiftModel model;
  final int resultCode;

  GiftListFailTask(PropertyGiftModel paramPropertyGiftModel, int paramInt)
  {
    this.model = paramPropertyGiftModel;
    this.resultCode = paramInt;
  }

  @Override
  public void run()
  {
    this.model.listeners.dispatch(new GiftListFailNotifier(this));
  }
}
