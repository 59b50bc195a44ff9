/*
 * Receives the result of an update check: none available, an error code, or the details of a newer
 * version.
 */
package com.tencent.qqlivebroadcast.business.update;

public interface UpdateCallback {
    void onAlreadyNewest();

    void onCheckError(int error);

    void onUpdateAvailable(String downloadUrl, String versionName, String versionDec);
}
