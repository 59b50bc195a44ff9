/*
 * Probes the CPU architecture. isSupportArm checks the reported ABI list for "arm", readCpuInfo
 * collects the first block of /proc/cpuinfo, and isX86Arch logs both before deciding from the
 * os.arch system property alone.
 */
package com.tencent.common.util;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 系统工具类
 */

public class DeviceUtil {

    public static boolean isSupportArm() {
        // The prefix holds only the SDK level and never contains "arm", so the match depends on
        // the ABI names appended below.
        String supportArch = "API Version:" + android.os.Build.VERSION.SDK_INT + " ";

        if (android.os.Build.VERSION.SDK_INT >= 21) {

            final String[] abis = android.os.Build.SUPPORTED_ABIS;

            StringBuilder sb = new StringBuilder();
            for (String abi : abis) {
                sb.append(abi).append("|");
            }

            // Drops the trailing separator, so abis {arm64-v8a, armeabi-v7a} become
            // "arm64-v8a|armeabi-v7a".
            String abisStr = sb.substring(0, sb.length() - 1);

            supportArch = supportArch + abisStr;
        } else {
            // Before API 21 the two legacy ABI fields are joined the same way.
            String Cpu = android.os.Build.CPU_ABI + "|" + android.os.Build.CPU_ABI2;
            supportArch = supportArch + Cpu;
        }

        supportArch = supportArch.toLowerCase();
        Logger.logInfo("CPUUtils", "isSupportARM: supportARCH = " + supportArch);
        if (supportArch.indexOf("arm") != -1) {
            return true;
        }

        return false;
    }

    public static boolean isX86Arch() {

        boolean foundHardware = false;

        // Called only for its log output; its result is ignored, as is the cpuinfo text apart from
        // logging.
        isSupportArm();

        String cpuinfo = readCpuInfo();
        Logger.logInfo("CPUUtils", "isX86Arch: procCpuInfo = " + cpuinfo);

        String arch = getOsArch();

        // The order matters: "arm" and "aarch" are tested first, so an arch string matching them
        // yields false even if it also mentions x86; an unrecognized arch yields false.
        if (arch.indexOf("arm") != -1) {
            Logger.logInfo("CPUUtils", "found arm");
            foundHardware = false;
        } else if (arch.indexOf("aarch") != -1) {
            Logger.logInfo("CPUUtils", "found aarch");
            foundHardware = false;
        } else if (arch.indexOf("x86") != -1) {
            Logger.logInfo("CPUUtils", "found x86");
            foundHardware = true;
        } else if (arch.indexOf("i686") != -1) {
            Logger.logInfo("CPUUtils", "found i686");
            foundHardware = true;
        } else {
            Logger.logInfo("CPUUtils", "found nothing");
        }

        return foundHardware;
    }

    public static String getOsArch() {
        String arch = System.getProperty("os.arch");
        Logger.logInfo("CPUUtils", "getOsArch = " + arch);
        return arch;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    public static String readCpuInfo() {

        StringBuilder cpuinfo = new StringBuilder();
        cpuinfo.append("\n");

        InputStream fis = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream("/proc/cpuinfo");
            reader = new BufferedReader(new InputStreamReader(fis));

            String str;
            // Reading stops at the first empty line, so on multi-processor output only the first
            // block is kept; each kept line is trimmed and newline-terminated.
            while ((str = reader.readLine()) != null && str.length() != 0) {
                String strTrim = str;
                if (!TextUtils.isEmpty(strTrim)) {
                    strTrim = strTrim.trim();
                    cpuinfo.append(strTrim).append("\n");
                }
            }

            reader.close();
            fis.close();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The buffer begins with a newline and the last newline is stripped, so a file with lines
        // a and b gives "\na\nb".
        if (cpuinfo.length() > 0) {
            return cpuinfo.substring(0, cpuinfo.length() - 1);
        }

        return null;
    }
}
