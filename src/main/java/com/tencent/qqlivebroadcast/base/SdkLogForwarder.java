/*
 * Forwards the player SDK's log callbacks to Logger, mapping v, d, i, w and e to levels 0 through
 * 4. Each callback returns 0 whatever Logger does.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlivebroadcast.component.log.Logger;

final class SdkLogForwarder implements TVK_SDKMgr.OnLogListener {
    @Override
    public final int v(String tag, String msg) {
        Logger.log(tag, msg, 0);
        return 0;
    }

    @Override
    public final int d(String tag, String msg) {
        Logger.log(tag, msg, 1);
        return 0;
    }

    @Override
    public final int i(String tag, String msg) {
        Logger.log(tag, msg, 2);
        return 0;
    }

    @Override
    public final int w(String tag, String msg) {
        Logger.log(tag, msg, 3);
        return 0;
    }

    @Override
    public final int e(String tag, String msg) {
        Logger.log(tag, msg, 4);
        return 0;
    }
}
