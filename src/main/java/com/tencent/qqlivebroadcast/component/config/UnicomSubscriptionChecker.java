package com.tencent.qqlivebroadcast.component.config;

import com.tencent.qqlivebroadcast.component.net.carrier.CarrierManager;
import com.tencent.qqlivebroadcast.component.net.carrier.internal.UnicomSubscription;

public class UnicomSubscriptionChecker {
   /**
    * value is never used; only key reaches the carrier lookup.
    */
   public static void checkSubscription(String key, int value) {
      // The lookup is made, but its result is not acted upon.
      if(!(CarrierManager.getInstance().getSubscription2(key) instanceof UnicomSubscription)) {
      }
   }
}
