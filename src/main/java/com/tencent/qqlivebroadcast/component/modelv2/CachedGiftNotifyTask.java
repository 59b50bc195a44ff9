/*
 * A Runnable posted on the model's main-looper handler that replays the cached gift list by
 * dispatching a CachedGiftNotifier to the model's listeners.
 */
package com.tencent.qqlivebroadcast.component.modelv2;

class CachedGiftNotifyTask
  implements Runnable
{
  final PropertyGiftModel model;

  CachedGiftNotifyTask(PropertyGiftModel giftModel)
  {
    this.model = giftModel;
  }

  @Override
  public void run()
  {
    this.model.listeners.dispatch(new CachedGiftNotifier(this));
  }
}
