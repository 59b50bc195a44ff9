/*
 * Waits a configured start-up delay, then validates the active subscription and the minor
 * subscription on the provider. Each validation runs only when no service has been set for it by
 * then.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

class SubscriptionValidateTask implements Runnable {

    final CarrierProvider provider;

    SubscriptionValidateTask(CarrierProvider provider) {
        this.provider = provider;
    }

    @Override
    public void run() {

        try {
            // The delay comes from the config key carrierProviderInitDelay and defaults to 5000
            // ms. It blocks whichever thread runs this task.
            Thread.sleep(AppConfig.getConfig("carrierProviderInitDelay", 5000L));
            if (provider.activeService == null) {
                Logger.logInfo("CarrierProvider", "onCreate() validateActiveSubscription");
                provider.validateSubscriptions(false);
            }
            if (provider.minorService == null) {
                Logger.logInfo("CarrierProvider", "onCreate() validateMinorSubscription");
                provider.validateMinorSubscription2(false);
            }
        } catch (InterruptedException e) {}

    }

}
