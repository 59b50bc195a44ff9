/*
 * Handles the ProtocolManager2 reply to requestServerUserMob. It fills in the user's number when
 * none is known, or records that the server holds none, then reschedules and may start the order
 * check. On a transport error, code stays -1 and mob stays null, so only the final check can run.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.GetUnicomPseudoCodeResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

class GetPseudoCodeCallback implements JceResultCallback {
    final BaseCarrierService service;
    final UnicomSubscription subscription;
    final boolean force;

    GetPseudoCodeCallback(BaseCarrierService service, UnicomSubscription sub, boolean force) {
        super();

        this.service = service;
        this.subscription = sub;
        this.force = force;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        int code = -1;
        String mob = null;
        if (errorCode == 0) {
            GetUnicomPseudoCodeResponse rsp = (GetUnicomPseudoCodeResponse) response;
            code = rsp.errCode;
            mob = rsp.pseudoCode;
        }
        Logger.logInfoFormatted("CarrierUnicomService", "requestServerUserMob.GetUnicomPseudoCode.onFinish(errCode=%d, resp.errCode=%d, resp.pseudoCode=%s) this=%d",
                errorCode, code, mob, System.identityHashCode(service));

        boolean updatedMob = false;
        boolean refreshSub = false;
        // Cleared on every reply, success or not, so refresh can start again.
        service.checkingMob = false;

        if (code == -1003) {
            // With this flag set, later requestServerUserMob calls skip the request until
            // NetNumberCallback uploads a number.
            subscription.noMobStoredOnTencent = true;
            // 服务器上无对应记录，记录下来。
            updatedMob = true;
        } else if (!TextUtils.isEmpty(mob) && TextUtils.isEmpty(subscription.userMob)) {
            updatedMob = subscription.setUserMob2(mob, false, true);

            refreshSub = updatedMob;
        }

        if (updatedMob) {
            service.arrangeNextCheck(subscription);
        }

        // force carries fromTimer, so a timer-driven lookup always ends in a checkSubscription
        // call.
        if (refreshSub || !service.subChecked || force) {
            service.checkSubscription(subscription);
        }
    }
}
