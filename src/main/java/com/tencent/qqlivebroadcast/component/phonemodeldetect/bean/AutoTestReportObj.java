/*
 * Collects one device-detection test result into a report object: phone brand, model and OS
 * release come from Build at construction, the app version name from the package manager, the user
 * id from the stored login account, and the CPU, GPU, hardware codec and memory scores from the
 * given detection data, with the caller's status text kept as the extra field.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.tencent.common.account.LoginSpConfig;
import com.tencent.livedevicedetector.devicedetector.DeviceDetectReportData;
import com.tencent.qqlivebroadcast.component.reporter.bean.ReportBean;

public class AutoTestReportObj extends ReportBean {
    private String sPhoneBrand = Build.BRAND;
    private String sPhoneModel = Build.MODEL;
    private String sSysVersion = Build.VERSION.RELEASE;
    private String sAppVersion;
    private String sUserUin;
    private float fCpuScore;
    private float fGpuScore;
    private float fHwCodecScore;
    private long lMemCpy;
    private long lMemAlloc;
    private String sExtra;

    public AutoTestReportObj(Context context, DeviceDetectReportData reportObj, String status) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup failed, the app version stays null and the rest of the report is
        // still filled in.
        if (pi != null) {
            sAppVersion = pi.versionName;
        }
        sUserUin = LoginSpConfig.getInstance().getQQUserAccount().getAccountId();

        fCpuScore = reportObj.getCpuScore();
        fGpuScore = reportObj.getGpuScore();
        fHwCodecScore = reportObj.getMediaCodecScore();
        lMemCpy = reportObj.getMemCopyScore();
        lMemAlloc = reportObj.getMemAllocScore();

        sExtra = status;
    }
}
