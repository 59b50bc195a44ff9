package com.tencent.common.account.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.tencent.common.util.AppInfo2;
import com.tencent.common.util.DeviceUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.StorageUtil;
import com.tencent.common.util.app.AppContextHolder;

/**
 * The device as a crash report describes it: a summary line, then the details.
 */
public class DeviceInfo {

    /**
     * Maker, model, Android release and API level, and the app version; ends with a newline.
     */
    public static String getSummary() {
        return "device:" + Build.MANUFACTURER + " " + Build.MODEL
                + ", android:" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")"
                + ", app:" + AppInfo2.versionName + "(" + AppInfo2.versionCode + ")\n";
    }

    /**
     * CPU architecture, total memory, free space of the data partition and the network type.
     */
    public static String getDetails() {
        Context context = AppContextHolder.context;
        return "arch:" + DeviceUtil.getOsArch()
                + ", memory:" + AppInfo2.getTotalMemory() / 1048576 + "MB"
                + ", free:" + StorageUtil.getAvailableSpaceMb(Environment.getDataDirectory().getPath()) + "MB"
                + ", network:" + (context == null ? "null" : NetworkUtil.getNetworkTypeName(context));
    }
}
