/*
 * Sets up the OMG ID SDK and exposes the resulting ID statically. init has to run before getOmgId,
 * because getOmgId reads the static sdk that init stores.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import android.content.Context;

import com.tencent.omgid.OMGIDSdk;
import com.tencent.qqlivebroadcast.component.log.Logger;
import com.tencent.common.account.LoginManager;
import com.tencent.stat.StatConfig;

public final class OmgIdManager {

    private static OMGIDSdk sdk;
	public final void init(Context c) {

        OMGIDSdk local = OMGIDSdk.getInstance(c, "YOUR_OMGID_APP_ID", StatConfig.getMid(c), null, LoginManager.getInstance().getQqId(), null);
        local.setOmgLogCallback(new LogCallback(this));
        local.initOmgId(new DispatchCallback(this));
        sdk = local;
    }



    public static String getOmgId()
    {
        // A null ID is logged and returned as an empty string, so callers never receive null.
        if (sdk.getOmgId() == null) {
            Logger.log("", "Can't get omgid!", 3);
            return "";
        }
        return sdk.getOmgId();
    }
}
