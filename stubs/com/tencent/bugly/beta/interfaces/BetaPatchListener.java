package com.tencent.bugly.beta.interfaces;

/**
 * Stand-in for the Bugly hot-fix SDK (not served): the stages of receiving and applying a patch.
 */
public interface BetaPatchListener {
    void onPatchReceived(String patchFile);

    void onDownloadReceived(long savedLength, long totalLength);

    void onDownloadSuccess(String msg);

    void onDownloadFailure(String msg);

    void onApplySuccess(String msg);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
