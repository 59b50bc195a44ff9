/*
 * Handles the NetNumberLoader reply started by checkUserMob. A number found there replaces the
 * stored one and reschedules the timer. It is sent through ProtocolManager2 when it changed or the
 * old one came from SMS. If no number is found and none is stored, the work passes to
 * requestServerUserMob. Otherwise the order check runs if the number changed, if no check has
 * completed since reset, or if the lookup was forced.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.component.carrier.subscription.NetNumberLoader;
import com.tencent.qqlivebroadcast.component.protocol.ProtocolManager2;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UploadUnicomPseudoCodeRequest;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.RequestIdGenerator;
import com.tencent.qqlivebroadcast.net.net.ResponseCallback;
import com.tencent.qqlivebroadcast.util.FileUriUtil;

class NetNumberCallback implements ResponseCallback {
    final BaseCarrierService service;
    final UnicomSubscription subscription;
    final boolean force;

    NetNumberCallback(BaseCarrierService carrierUnicomService, UnicomSubscription sub, boolean forceRefresh) {
        this.service = carrierUnicomService;
        this.subscription = sub;
        this.force = forceRefresh;
    }

    @Override
    public void onResponse(int requestId, int errorCode, byte[] data) {
        String mob = null;
        String resp = null;

        if (errorCode == 0 && data != null) {
            // Set on any non-null reply, even one with no parsable number. refresh then skips the
            // lookup until the next reset, except on timer calls while no number is known.
            service.mobChecked = true;

            resp = new String(data);
            mob = NetNumberLoader.parseMobFromJson(resp);
            try {
                // If decoding throws, the error is logged and mob keeps the parsed, undecoded
                // value.
                mob = FileUriUtil.decodeOrEmpty(mob);
            } catch (Exception e) {
                Logger.logError("CarrierUnicomService", e);
            }
        }

        Logger.logInfoFormatted("CarrierUnicomService", "RetrieveNetNumberHandler.onFinish(reqId=%d, errCode=%d, resp=%s) userMob=%s jsonString=%s this=%d",
                requestId, errorCode, data, mob, resp, System.identityHashCode(service));

        final String oldMob = subscription.userMob;
        boolean oldFromSms = subscription.mobFromSms;
        boolean updatedMob = false;
        boolean refreshSub = false;
        // If the lookup failed but a number is already stored, neither branch runs: updatedMob
        // stays false and only the final order-check test applies.
        if (!TextUtils.isEmpty(mob)) {
            service.checkingMob = false;
            updatedMob = subscription.setUserMob2(mob, false, false);
        } else if (TextUtils.isEmpty(subscription.userMob)) {
            updatedMob = false;
            // 没有获取到号码时，需要到服务器上获取。
            service.requestServerUserMob(subscription, force);

            // requestServerUserMob()会在适当的时候调checkSubscription()，
            // 所以本函数直接返回。
            return;
        }

        if (updatedMob) {
            boolean mobChanged = !TextUtils.equals(oldMob, subscription.userMob);
            refreshSub = mobChanged;
            // Example: if setUserMob2 reports an update, the number stays the same and the
            // previous one came from SMS, the number is still uploaded while refreshSub stays
            // false.
            if (mobChanged || oldFromSms) {
                // 号码有变化，或原号码来自短信时，需要同步到服务器
                subscription.noMobStoredOnTencent = false;

                UploadUnicomPseudoCodeRequest req = new UploadUnicomPseudoCodeRequest(service.imsi, subscription.userMob, 0, 0);
                Logger.logInfoFormatted("CarrierUnicomService", "uploadUnicomPseudoCode(dev=%s, code=%s) this=%d", req.deviceInfo, req.pseudoCode, System.identityHashCode(service));

                int reqId = RequestIdGenerator.nextId();
                // UploadPseudoCodeCallback only logs the result and changes no state.
                ProtocolManager2.getInstance().send(reqId, req, new UploadPseudoCodeCallback(this));
            }

            // 无论是否mobChanged, 均安排下一次checkSubscription()
            service.arrangeNextCheck(subscription);
        }

        if (refreshSub || !service.subChecked || force) {
            service.checkSubscription(subscription);
        }
    }
}
