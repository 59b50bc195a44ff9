/*
 * A Runnable the model posts when the gift list request fails or returns no response. It
 * dispatches a GiftListFailNotifier that carries the result code.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

class GiftListFailTask
  implements Runnable
{
  final PropertyGiftModel model;
  final int resultCode;

  GiftListFailTask(PropertyGiftModel giftModel, int code)
  {
    this.model = giftModel;
    this.resultCode = code;
  }

  @Override
  public void run()
  {
    this.model.listeners.dispatch(new GiftListFailNotifier(this));
  }
}
