/*
 * Logs the ProtocolManager2 answer to the number upload sent by NetNumberCallback and changes no
 * state.
 */
package com.tencent.qqlivebroadcast.component.net.carrier.internal;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UploadUnicomPseudoCodeResponse;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.JceResultCallback;

class UploadPseudoCodeCallback implements JceResultCallback {
    final NetNumberCallback owner;

    UploadPseudoCodeCallback(NetNumberCallback carrierNetNumberCallback) {
        this.owner = carrierNetNumberCallback;
    }

    @Override
    public void onJceResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // The response's errCode is read only when the transport succeeded with a non-null
        // response; otherwise -1 is logged in its place.
        int code = errorCode == 0 && response != null ? ((UploadUnicomPseudoCodeResponse) response).errCode : -1;
        Logger.logInfoFormatted("CarrierUnicomService", "uploadUnicomPseudoCode.onFinish(errCode=%d, respCode=%d) this=%d",
                errorCode, code, System.identityHashCode(owner.service));
    }
}
