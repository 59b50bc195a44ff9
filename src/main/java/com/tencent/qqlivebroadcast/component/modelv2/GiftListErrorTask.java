/*
 * A Runnable the model posts when a gift list response carries a nonzero errCode. On the main
 * thread it dispatches a GiftListErrorNotifier holding the response to the model's listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetGiftListResponse;

class GiftListErrorTask
  implements Runnable
{
  final PropertyGiftModel model;
  final GetGiftListResponse response;

  GiftListErrorTask(PropertyGiftModel giftModel, GetGiftListResponse listResponse)
  {
    this.model = giftModel;
    this.response = listResponse;
  }

  @Override
  public void run()
  {
    if (this.response.errCode == -11);
    this.model.listeners.dispatch(new GiftListErrorNotifier(this));
  }
}
