/*
 * Collects device and app facts into static fields and answers on-demand queries for memory, CPU
 * load and identifiers. init must run before the screen and version fields are read. It normalizes
 * the screen to a short and a long side, flags large screens and copies the package version data.
 * The other getters read AppContextHolder.context directly and lazily cache the identifiers and
 * the APK time in static fields, each with its own retry rule. CPU load comes either from
 * CpuMonitor through a delayed CpuUsageTask or from one parse of top output.
 */
package com.tencent.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.goodow.realtime.channel.ChannelHandler;
import com.tencent.common.util.app.AppContextHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppInfo2 {

    /**
     * 屏幕宽高
     */
    public static int screenWidth;// 短边
    public static int screenHeight;// 长边
    public static float density;
    /**
     * 是否是大屏幕
     */
    private static boolean isLargeScreen = true;

    public static String versionName = "";

    public static String versionCode = "";

    public static String platformVersion = "";// deviceName,versionId,versionName

    // 读取apk修改时间
    public static long apkModifiedTime = -1L;

    public static String fromInfo = "";
    public static String reservedStringI = "";

    /**
     * Reads the current orientation so that screenWidth always gets the short side and
     * screenHeight the long side; a 1280x720 landscape report gives width 720 and height 1280.
     */
    public static void init(Context context) {
        int screenOrientation = context.getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            screenWidth = context.getResources().getDisplayMetrics().heightPixels;
            screenHeight = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            // For ORIENTATION_UNDEFINED or any other value, the sides are ordered by size instead
            // of by orientation.
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            screenWidth = Math.min(width, height);
            screenHeight = Math.max(width, height);
        }
        density = context.getResources().getDisplayMetrics().density;
        // Large needs a long side of at least 800 px and a density above 1.0; 480x800 at 1.5 stays
        // large, while 480x854 at 1.0 does not.
        if ((screenWidth > screenHeight ? screenWidth : screenHeight) < 800 || density <= 1.0f) {
            isLargeScreen = false;
        }
        PackageManager manager = context.getPackageManager();
        if (null != manager) {
            try {
                // If the lookup fails, versionName and versionCode keep their previous values,
                // which are "" before the first successful init.
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                versionName = info.versionName;
                versionCode = info.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Joins model, SDK level string and release with commas, in that order.
        platformVersion = Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
    }

    /**
     * Parses the first line of /proc/meminfo, where the text between ':' and the first 'k' is a kB
     * count: "MemTotal: 3861208 kB" gives 3861208 * 1024 = 3953876992 bytes. Returns 0 when the
     * file is empty or reading or parsing fails.
     */
    public static long getTotalMemory() {
        long totalMemorySize = 0l;
        String filePath = "/proc/meminfo";
        FileReader fr = null;
        BufferedReader reader = null;
        try {
            fr = new FileReader(filePath);
            reader = new BufferedReader(fr, 8192);
            String firstLine = reader.readLine();
            if (firstLine == null) {
                return 0;
            }
            int beginIndex = firstLine.indexOf(':');
            int endIndex = firstLine.indexOf('k');
            firstLine = firstLine.substring(beginIndex + 1, endIndex).trim();
            totalMemorySize = Long.parseLong(firstLine) * 1024;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return totalMemorySize;
    }

    /**
     * Returns the installed APK file's last change time in seconds since the epoch.
     * apkModifiedTime uses -1 for not read yet; both a real result and the 0 set on any failure
     * are cached, so the file is read at most once per process.
     */
    public static long getApkModifiedTime() {
        if (apkModifiedTime != -1L) {
            return apkModifiedTime;
        }
        Context context = AppContextHolder.context;
        PackageManager manager = context.getPackageManager();
        try {
            ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), 0);
            String apkPath = info.sourceDir;
            File apkFile = new File(apkPath);
            long lastmod = apkFile.lastModified();
            // 毫秒转为秒
            apkModifiedTime = lastmod / 1000L;

        } catch (Throwable e) {
            apkModifiedTime = 0L;
        }
        return apkModifiedTime;
    }

    public static String getDeviceId() {
        return PhoneUtils.getDeviceId(AppContextHolder.context);
    }

    private static String androidId = null;

    /**
     * The lookup repeats on each call while the cached value is null or empty, and an exception
     * leaves that value unchanged, so callers may get null.
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            // 尝试获取一次
            Context context = AppContextHolder.context;
            if (context != null && context.getContentResolver() != null) {
                try {
                    androidId = Settings.System.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return androidId;
    }

    private static String macAddress = "";

    /**
     * Only a non-empty address is cached; a null from WifiInfo becomes "" so later calls query
     * again, and any failure, including a missing context, returns "".
     */
    public static String getMacAddress() {
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        macAddress = "";

        try {
            WifiManager wifiManager = (WifiManager) AppContextHolder.context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null) {
                    macAddress = info.getMacAddress();
                    if (macAddress == null) {
                        macAddress = "";
                    }
                    return macAddress;
                }
            }
        } catch (Throwable e) {
        }
        return macAddress;
    }

    private static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Answers asynchronously. On SDK 15 or lower the callback gets -1 at once on the caller's
     * thread; otherwise CpuMonitor is started and a CpuUsageTask posted to the main looper reads
     * and stops it about one second later, so the callback then runs on the main thread.
     */
    public static void requestCpuUsage(ChannelHandler<Float> callback) {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion <= 15) {
            callback.handleChannelMessage(-1f);
            return;
        }
        CpuMonitor.getInstance().start();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new CpuUsageTask(callback), 1000L);
    }

    /**
     * Subtracts available from total bytes and floors the result to whole MiB with two integer
     * divisions: 3953876992 - 1500000000 = 2453876992 gives 2340. A result of zero or less, such
     * as when getTotalMemory returned 0, becomes -1.
     */
    public static float getUsedMemoryMb(Context context) {
        //统计整体内存情况
        long totalMemory = AppInfo2.getTotalMemory();
        long availableMemory = AppInfo2.getAvailableMemory(context);

        //计算已使用在Mb的内存情况
        long memoryMb = (totalMemory - availableMemory) / 1024 / 1024;
        if(memoryMb <= 0){
            memoryMb = -1;
        }

        return memoryMb;
    }

    /**
     * Runs top once and parses only its first non-blank line, expected to look like "User 12%,
     * System 5%, ...". The text before the first '%' split on "User" gives 12, the second piece
     * split on "System" gives 5, and the result is 17.
     */
    public static float getCpuUsagePercent() {
        StringBuilder resultBuilder = new StringBuilder();
        int cpuUsed = -1;
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("top -n 1");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String cpuLine = null;
            while ((cpuLine = bufferedReader.readLine()) != null) {
                if (cpuLine.trim().length() < 1) {
                    continue;
                }
                String[] tusedusdle = cpuLine.split("%");
                resultBuilder.append("USER:" + tusedusdle[0] + "\n");

                String[] cpu = tusedusdle[0].split("User");

                String[] sys = tusedusdle[1].split("System");
                resultBuilder.append("CPU:" + cpu[1].trim() + " length:" + cpu[1].trim().length() + "\n");
                resultBuilder.append("SYS:" + sys[1].trim() + " length:" + sys[1].trim().length() + "\n");
                // A number that fails to parse leaves cpuUsed at -1; either way the loop stops
                // after this first line.
                try {
                    int userUsage = Integer.parseInt(cpu[1].trim());
                    int systemUsage = Integer.parseInt(sys[1].trim());
                    cpuUsed = userUsage + systemUsage;
                } catch (Exception e) {
                }
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // A line of a different shape throws on the array indexing and ends here with -1,
            // while an IOException falls through and returns cpuUsed, still -1.
            return -1;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The top process is destroyed after reading so it does not outlive the call.
            if (process != null) {
                process.destroy();
            }
        }

        return cpuUsed;
    }
}
