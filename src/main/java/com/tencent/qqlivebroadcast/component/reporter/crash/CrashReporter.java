/*
 * Configures and starts crash, ANR and native crash reporting, all in the constructor, while
 * report does nothing. Crash logs are kept in a crashLog directory on external storage when that
 * storage is writable; otherwise no store directory is set on the strategy.
 */
package com.tencent.qqlivebroadcast.component.reporter.crash;

import android.content.Context;
import android.os.Environment;

import com.tencent.beacon.event.UserAction;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.feedback.eup.CrashStrategyBean;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.reporter.EventReporter;
import com.tencent.common.util.StorageUtil;

import java.io.File;
import java.util.Properties;

public final class CrashReporter implements EventReporter {
    public CrashReporter(Context context) {
        // The SDKs below are initialized with the application context rather than the context
        // passed in.
        Context applicationContext = context.getApplicationContext();
        CrashStrategyBean strategy = new CrashStrategyBean();
        strategy.setMerged(true);
        strategy.setStoreCrashSdcard(true);
        strategy.setCrashSdcardMaxSize(3000);

        if(StorageUtil.isExternalStorageWritable()) {
            String path;
            // The app-specific external files directory comes first, and the fallback path is used
            // when that call returns null.
            File externalPath = BroadcastApplication.getAppContext().getExternalFilesDir(null);
            if(externalPath != null) {
                path = externalPath.getAbsolutePath() + "/";
            }
            else {
                //获取外部SD卡默认目录上的tencent文件夹
                path = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/tencent/qqlivebroadcast/";
            }
            path += "/crashLog";
            File file = new File(path);
            // mkdirs also creates any parent directories that are missing.
            if (!file.exists()) {
                file.mkdirs();
            }
            strategy.setStoreDirectoryPath(file.getAbsolutePath());
            strategy.setMaxStoredNum(10);
        }
        strategy.setMaxUploadNum_GPRS(5);
        strategy.setMaxUploadNum_Wifi(20);
        strategy.setMaxLogRow(1000);
        strategy.setMaxStackFrame(5);
        strategy.setMaxStackLine(200);
        // The order here is user actions first, then Java crash reporting with the strategy, then
        // ANR monitoring, then native crash reporting.
        UserAction.initUserAction(applicationContext);
        CrashReport.initCrashReport(applicationContext, null, null, true, strategy);
        ANRReport.startANRMonitor(applicationContext);

        // Native crash files go to a private app directory named tomb, since mode 0 is
        // Context.MODE_PRIVATE.
        File nativeFilePath = applicationContext.getDir("tomb", 0);
        CrashReport.initNativeCrashReport(applicationContext, nativeFilePath.getAbsolutePath(), true);
    }

    @Override
    public void report(Context context, String eventId, Properties properties) {
    }
}
