/*
 * Receives server time for BaseCarrierService.arrangeNextCheck and turns the subscription's
 * subscribeState into a delay for the service's timer. Nothing is scheduled on a nonzero errCode
 * or for any state other than 0 and 1. A reply for a subscription the service has since replaced
 * is also dropped.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import com.tencent.qqlivebroadcast.component.carrier.config.UnicomConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.TimeCallback;

class ArrangeNextCheckCallback implements TimeCallback {
    final BaseCarrierService service;
    final UnicomSubscription subscription;

    ArrangeNextCheckCallback(BaseCarrierService carrierUnicomService, UnicomSubscription sub) {
        this.service = carrierUnicomService;
        this.subscription = sub;
    }

    @Override
    public void onTimeReceived(int errCode, long serverTime, boolean isLocalTime) {
        final long day = 86400000L;
        Logger.logInfoFormatted("CarrierUnicomService", "arrangeNextCheck.onServerTime(err=%d, time=%d, local=%b) this=%d",
                errCode, serverTime, isLocalTime, System.identityHashCode(service));
        if (errCode == 0) {
            // This is a reference comparison. feedIMSI swaps in a new subscription object when the
            // IMSI changes, so a reply for the old object must not reschedule the timer.
            if (subscription != service.subscription) {
                Logger.logInfoFormatted("CarrierUnicomService", "arrangeNextCheck() not equals!  newSub=%s oldSub=%s this=%d",
                        subscription, service.subscription, System.identityHashCode(service));
                return;
            }

            switch (subscription.subscribeState) {
                case 0: {
                    // State 0 always asks for a one-day step, and
                    // UnicomConfig.getCappedMillisToMonthEnd combines it with the server time to
                    // give the delay.
                    long millisToNextCheck = UnicomConfig.getCappedMillisToMonthEnd(serverTime, 86400000L);
                    service.scheduleNextCheck(millisToNextCheck);
                    break;
                }
                case 1: {
                    // 在该时间点前10分钟检查
                    long checkTime = subscription.subscribedDate - 600000L;
                    // Nothing is scheduled once server time has reached the check point. Example:
                    // a subscribedDate three hours ahead gives a checkTime 2h50m ahead, so diff is
                    // 2h50m; that is under a day and is passed on. A date five days ahead is cut
                    // to one day.
                    if (serverTime < checkTime) {
                        long diff = checkTime - serverTime;
                        long millisToNextCheck = UnicomConfig.getCappedMillisToMonthEnd(serverTime, diff <= 86400000L ? diff : day);
                        service.scheduleNextCheck(millisToNextCheck);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
