/*
 * Copies a locally stored omgid and omg biz id from AppConfig onto StatManager's deviceId and
 * appId. It always clears the deviceIdRequested flag afterwards.
 */
package com.tencent.odk.client.service.dispatch;

import android.text.TextUtils;

import com.tencent.odk.client.error.ErrorReporter;
import com.tencent.odk.client.repository.AppConfig;
import com.tencent.odk.client.utils.Logger;

/**
 * 获取本地omgid
 */
class LocalOmgidTask implements Runnable {

    final StatManager owner;

    LocalOmgidTask(StatManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            String omgid = AppConfig.getLocalOmgid(StatManager.appContext);
            String omgBizId = AppConfig.getLocalOmgBizId(StatManager.appContext);
            // An empty omgid leaves both fields unchanged, even when a biz id exists. An empty biz
            // id keeps the current appId.
            if (TextUtils.isEmpty(omgid)) {
                return;
            }
            owner.deviceId = omgid;
            if (!TextUtils.isEmpty(omgBizId)) {
                owner.appId = omgBizId;
            }
        } catch (Throwable e) {
            ErrorReporter.getInstance(StatManager.appContext).report(e, 8001, "get local omgid " + e.toString());
            Logger.error("get omgid", e);
        } finally {
            // This sits in finally, so the flag is released on early return, on success and on
            // error. It changes only if it is currently true.
            owner.deviceIdRequested.compareAndSet(true, false);
        }
    }
}
