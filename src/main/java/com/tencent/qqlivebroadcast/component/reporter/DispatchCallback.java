/*
 * Receives the result of the OMG ID generation that OmgIdManager.init starts, and only logs the
 * error code and the ID.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import com.tencent.omgid.OnOmgEntityDispatchCallback;
import com.tencent.qqlivebroadcast.component.log.Logger;

/**
 * OMG ID SDK生成回调
 *
 */
final class DispatchCallback implements OnOmgEntityDispatchCallback {

    final OmgIdManager owner;

    DispatchCallback(OmgIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDispatchCallback(int errCode, String omgId, String msg) {
        Logger.log("errCode:" + errCode, "OmgId:" + omgId, 2);
    }
}
