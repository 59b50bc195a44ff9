/*
 * Runs when server time arrives for checkSubscription and starts the order query, keeping at most
 * one query in flight per service. The server time is only logged. On a nonzero errCode nothing is
 * sent and checkingSub is left as it was.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.carrier.subscription.UnicomOrderQuery;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkRequestManager;
import com.tencent.qqlivebroadcast.util.TimeCallback;

class CheckSubscriptionTimeCallback implements TimeCallback {
    final BaseCarrierService service;
    final UnicomSubscription subscription;

    CheckSubscriptionTimeCallback(BaseCarrierService carrierUnicomService, UnicomSubscription sub) {
        this.service = carrierUnicomService;
        this.subscription = sub;
    }

    @Override
    public void onTimeReceived(int errCode, long serverTime, boolean isLocalTime) {
        Logger.logInfoFormatted("CarrierUnicomService", "checkSubscription.onServerTime(err=%d, time=%d, local=%b) checkingSub=%b this=%d",
                errCode, serverTime, isLocalTime, service.checkingSub, System.identityHashCode(service));

        if (errCode == 0) {
            // The test and set happen under the service lock, which OrderQueryCallback also holds
            // when it clears the flag; a second caller returns here.
            synchronized (service) {
                if (service.checkingSub) {
                    return;
                }
                service.checkingSub = true;
            }

            // The query is built from the subscription captured when checkSubscription was called,
            // which may no longer be the service's current one.
            UnicomOrderQuery orderQuery = new UnicomOrderQuery(subscription.userMob, subscription.imsi, subscription.userPhone);
            NetworkRequestManager.getInstance(BroadcastApplication.getAppContext())
                    .sendRequest(orderQuery.buildQueryUrl(), new OrderQueryCallback(this));
        }
    }
}
