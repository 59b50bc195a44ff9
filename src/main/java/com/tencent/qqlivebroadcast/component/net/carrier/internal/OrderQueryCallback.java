/*
 * Receives the order-query result for CheckSubscriptionTimeCallback and merges it into the
 * subscription that callback captured. It always clears checkingSub and sets subChecked only when
 * the reply parses. It saves and reschedules when applyServerState reports a change, then notifies
 * the service's listener.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import com.tencent.qqlivebroadcast.component.carrier.subscription.UnicomOrderQuery;
import com.tencent.qqlivebroadcast.component.net.carrier.unicom.Subscription;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResponseCallback;

class OrderQueryCallback implements ResponseCallback {
    final CheckSubscriptionTimeCallback owner;

    OrderQueryCallback(CheckSubscriptionTimeCallback carrierUnicomSubscriptionTimeCallback) {
        this.owner = carrierUnicomSubscriptionTimeCallback;
    }

    @Override
    public void onResponse(int requestId, int errorCode, byte[] data) {
        final boolean success = errorCode == 0 && data != null;
        Subscription newSub = null;
        String jsonStr = null;
        if (success) {
            jsonStr = new String(data);
            newSub = UnicomOrderQuery.parseSubscription(jsonStr);
        }

        Logger.logInfoFormatted("CarrierUnicomService", "checkSubscription.checkUserOrderHandler.onFinish(data=[%s]) errCode=%d jsonStr=%s this=%d",
                newSub, errorCode, jsonStr, System.identityHashCode(owner.service));

        boolean updated = false;
        // Locks on the service, matching the test-and-set in CheckSubscriptionTimeCallback, so
        // clearing checkingSub and setting subChecked happen together under the lock.
        synchronized (owner.service) {
            owner.service.checkingSub = false;
            if (success && newSub != null) {
                owner.service.subChecked = true;

                try {
                    updated = owner.subscription.applyServerState(newSub);
                    Logger.logInfoFormatted("CarrierUnicomService", "updateSubscription(unicomSubscription=[%s], subscription=[%s])=%b  this=%d",
                            owner.subscription, newSub, updated, System.identityHashCode(owner.service));
                    if (updated) {
                        owner.service.saveSubscription(owner.subscription);
                        owner.service.arrangeNextCheck(owner.subscription);
                    }
                } catch (Exception e) {
                    Logger.logError("CarrierUnicomService", e);
                }
            }
        }
        // Runs outside the lock on success and failure alike. With updated false it still reports
        // a change if validity flipped since the last notification.
        owner.service.notifyCallback(updated);
    }
}
