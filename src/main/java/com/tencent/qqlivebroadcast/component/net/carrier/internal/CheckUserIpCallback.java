/*
 * Handles the reply to the user-IP check that UnicomPotentialService sends, and holds the
 * service's lock throughout. A successful body is turned into an IP flag. A non-zero flag is
 * stored on the service's subscription when that record has no positive flag yet. A negative flag
 * is also stored on the back service's subscription, and whichever record took the change is
 * saved. When the flag is known afterwards, the service's refresh runs with the notify value
 * captured at construction.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import com.tencent.qqlivebroadcast.component.carrier.subscription.UserIpChecker;
import com.tencent.qqlivebroadcast.component.net.carrier.CarrierSubscription;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResponseCallback;

class CheckUserIpCallback implements ResponseCallback {

    final UnicomPotentialService owner;
    final boolean                notify;

    CheckUserIpCallback(UnicomPotentialService serv, boolean flag) {
        owner = serv;
        notify = flag;
    }

    @Override
    public void onResponse(int user, int errCode, byte[] response) {
        int ipFlag = 0;
        boolean handledByBackService = true;
        String jsonString = null;
        synchronized (owner) {
            // A reply that arrives when no check is marked as in progress is dropped untouched.
            if (owner.checkingIp) {
                owner.checkingIp = false;
                // A failure or an empty body leaves ipFlag at 0 and ipChecked unchanged, so
                // nothing is stored and a later refresh sends a new check.
                if (errCode == 0 && response != null) {
                    owner.ipChecked = true;
                    jsonString = new String(response);
                    ipFlag = UserIpChecker.check3gStatus(jsonString);
                }

                Logger.logInfoFormatted("CarrierPotentialUnicomService",
                        "CheckUserIPHandler.onFinish(errCode=%d, resp=%s) ipFlag=%d jsonString=%s",
                        errCode, response, ipFlag, jsonString);
                // A positive stored flag is never overwritten here, while a stored 0 or negative
                // flag can be replaced.
                if (ipFlag != 0 && owner.subscription.getUnicomIpFlag() <= 0) {
                    boolean refreshSub = owner.subscription.setUnicomIpFlag(ipFlag);
                    // For example, a reply flag of -1 with a stored 0 and a back service sets -1
                    // on both records and saves only the back record. The own record is refreshed
                    // but not saved.
                    if (ipFlag < 0 && owner.backService != null) {
                        CarrierSubscription backSubscription = owner.backService.getSubscription();
                        if (backSubscription.setUnicomIpFlag(ipFlag)) {
                            owner.saveSubscription(backSubscription);
                        }
                    } else {
                        handledByBackService = false;
                    }
                    if (refreshSub) {
                        owner.subscription.refresh();
                        if (!handledByBackService) {
                            owner.saveSubscription(owner.subscription);
                        }
                    }
                }
                // owner.refresh is synchronized on the same object, so it re-enters the lock
                // already held. With ipChecked now true and a flag of -1, that refresh goes to the
                // back service.
                if (owner.subscription.getUnicomIpFlag() != 0) {
                    owner.refresh(notify);
                }
            }
        }
    }

}
