/*
 * A Runnable posted after a successful gift list response has been stored in the model. On the
 * main thread it hands a GiftListSuccessNotifier with that response to the model's listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetGiftListResponse;

class GiftListSuccessTask
  implements Runnable
{
  final PropertyGiftModel model;
  final GetGiftListResponse response;

  GiftListSuccessTask(PropertyGiftModel giftModel, GetGiftListResponse listResponse)
  {
    this.model = giftModel;
    this.response = listResponse;
  }

  @Override
  public void run()
  {
    this.model.listeners.dispatch(new GiftListSuccessNotifier(this));
  }
}
