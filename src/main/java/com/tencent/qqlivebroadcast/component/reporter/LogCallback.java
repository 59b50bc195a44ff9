/*
 * Receives parameter errors from the OMG ID SDK and forwards each exception's stack trace as text
 * to ReportManager.reportOmgidError. OmgIdManager.init installs it before it starts ID generation.
 */
package com.tencent.qqlivebroadcast.component.reporter;

import android.util.Log;

import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.exception.OmgLogCallback;
import com.tencent.qqlivebroadcast.component.reporter.api.ReportManager;

/**
 *
 * OMG ID SDK 调用错误回调
 *
 */
final class LogCallback implements OmgLogCallback {

    final OmgIdManager owner;

    LogCallback(OmgIdManager owner) {
        this.owner = owner;
    }

    @Override
    public void e(IllegalParamException e) {
        ReportManager.reportOmgidError(Log.getStackTraceString(e));
    }
}
