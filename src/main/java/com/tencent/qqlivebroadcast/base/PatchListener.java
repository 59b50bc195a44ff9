/*
 * Receives Bugly Beta patch events and only logs them under the BroadcastApplication tag: the
 * download path, the progress, and the outcome of downloading, applying and rolling back a patch.
 * The application reference is stored, but none of the callbacks read it.
 */
package com.tencent.qqlivebroadcast.base;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.Locale;

class PatchListener implements BetaPatchListener {
    final BroadcastApplication application;
    PatchListener(BroadcastApplication application)
    {
        this.application = application;
    }
    @Override
    public void onPatchReceived(String path) {
        Logger.logInfo("BroadcastApplication", "补丁下载地址" + path);
    }

    @Override
    public void onDownloadReceived(long savedLength, long totalLength) {
        // Progress is savedLength * 100 / totalLength in integer math, and a zero total is shown
        // as 0%; for example 512 of 2048 bytes logs 25% after the Beta downloading text.
        Logger.logInfo("BroadcastApplication", String.format(Locale.getDefault(),
                "%s %d%%",
                Beta.strNotificationDownloading,
                (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
    }

    @Override
    public void onDownloadSuccess(String msg) {
        Logger.logInfo("BroadcastApplication", "补丁下载成功");

    }

    @Override
    public void onDownloadFailure(String msg) {
        Logger.logInfo("BroadcastApplication", "补丁下载失败");

    }

    @Override
    public void onApplySuccess(String msg) {
        Logger.logInfo("BroadcastApplication", "补丁应用成功");

    }

    @Override
    public void onApplyFailure(String msg) {
        Logger.logInfo("BroadcastApplication", "补丁应用失败");

    }

    @Override
    public void onPatchRollback() {
        Logger.logInfo("BroadcastApplication", "补丁撤回");
    }
}
