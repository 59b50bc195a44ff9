/*
 * Builds device start-level settings from remote app config: two flags and four integer thresholds
 * for hardware codec, CPU, GPU and memory scores. The private constructor means load() is the only
 * way to get an instance; it reads the flags, then parses the optional startLevel string into the
 * thresholds, leaving the field defaults for any key the string lacks. Only the thresholds have
 * getters; the flags are package-private fields.
 */
package com.tencent.qqlivebroadcast.component.phonemodeldetect.bean;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.config.AppConfig;
import com.tencent.qqlivebroadcast.log.Logger;

public class RemoteDeviceStartLevelConfig {
    /**
     * load() overwrites both flags in either branch, so these initial values never reach a caller;
     * a flag ends up true only when its config value is exactly 1.
     */
    boolean autoTestOn = true;
    boolean useWhiteListFirst = true;
    /**
     * The threshold defaults below apply when startLevel is empty or does not name that key.
     */
    private int hwCodecOkLevel = 2;
    private int cpuScoreLevel = 5;
    private int gpuScoreLevel = 4;
    private int memScoreLevel = 5;

    private RemoteDeviceStartLevelConfig() {
    }

    public static RemoteDeviceStartLevelConfig load() {
        Logger.logDebug("RemoteDeviceStartLevelC", "RemoteDeviceStartLevelConfig AutoTestOn : " + AppConfig.getConfig("autoTestOn", 0L));
        Logger.logDebug("RemoteDeviceStartLevelC", "RemoteDeviceStartLevelConfig UseWhiteListFirst : " + AppConfig.getConfig("useWhiteListFirst", 0L));
        Logger.logDebug("RemoteDeviceStartLevelC", "RemoteDeviceStartLevelConfig startLevel : " + AppConfig.getConfig("startLevel", ""));

        RemoteDeviceStartLevelConfig config = new RemoteDeviceStartLevelConfig();
        if (AppConfig.getConfig("autoTestOn", 0L) == 1L) {
            config.setAutoTestOn(true);
        } else {
            config.setAutoTestOn(false);
        }

        if (AppConfig.getConfig("useWhiteListFirst", 0L) == 1L) {
            config.setUseWhiteListFirst(true);
        } else {
            config.setUseWhiteListFirst(false);
        }

        String startLevelStr = AppConfig.getConfig("startLevel", "");
        if (!TextUtils.isEmpty(startLevelStr)) {
            parseStartLevel(startLevelStr, config);
        }

        return config;
    }

    /**
     * Each key is searched for separately and the first entry starting with it wins, so
     * "cpuScore=3;cpuScore=7;memScore=6" gives CPU 3 and memory 6 while codec and GPU keep 2 and
     * 4. Entries are matched by prefix and not trimmed, so a leading space hides a key. A matched
     * entry without '=' or with a non-integer value throws, and load() lets the exception through.
     */
    private static void parseStartLevel(String startLevels, RemoteDeviceStartLevelConfig config) {
        // hwCodecOK=1;cpuScore=4;gpuScore=5
        String[] levels = startLevels.split(";");
        for (String level : levels) {
            if (level.startsWith("hwCodecOK")) {
                String[] hwCodeOK = level.split("=");
                // Only the value 1 changes anything, setting the codec level to 2; any other
                // number leaves the current level as it is.
                if (Integer.valueOf(hwCodeOK[1]) == 1) {
                    config.setHwCodecOkLevel(2);
                }
                break;
            }
        }
        for (String level : levels) {
            if (level.startsWith("cpuScore")) {
                String[] cpu = level.split("=");
                config.setCpuScoreLevel(Integer.valueOf(cpu[1]));
                break;
            }
        }
        for (String level : levels) {
            if (level.startsWith("gpuScore")) {
                String[] gpu = level.split("=");
                config.setGpuScoreLevel(Integer.valueOf(gpu[1]));
                break;
            }
        }
        for (String level : levels) {
            if (level.startsWith("memScore")) {
                String[] mem = level.split("=");
                config.setMemScoreLevel(Integer.valueOf(mem[1]));
                break;
            }
        }
    }

    private void setAutoTestOn(boolean autoTestOn) {
        this.autoTestOn = autoTestOn;
    }

    private void setUseWhiteListFirst(boolean useWhiteListFirst) {
        this.useWhiteListFirst = useWhiteListFirst;
    }

    private void setCpuScoreLevel(int cpuScoreLevel) {
        this.cpuScoreLevel = cpuScoreLevel;
    }

    private void setHwCodecOkLevel(int hwCodecOkLevel) {
        this.hwCodecOkLevel = hwCodecOkLevel;
    }

    private void setGpuScoreLevel(int gpuScoreLevel) {
        this.gpuScoreLevel = gpuScoreLevel;
    }

    private void setMemScoreLevel(int memScoreLevel) {
        this.memScoreLevel = memScoreLevel;
    }

    public int getHwCodecOkLevel() {
        return hwCodecOkLevel;
    }

    public int getCpuScoreLevel() {
        return cpuScoreLevel;
    }

    public int getGpuScoreLevel() {
        return gpuScoreLevel;
    }

    public int getMemScoreLevel() {
        return memScoreLevel;
    }

    @Override
    public String toString() {
        return "RemoteDeviceStartLevelConfig{" +
                "autoTestOn=" + autoTestOn +
                ", useWhiteListFirst=" + useWhiteListFirst +
                ", hwCodecOkLevel=" + hwCodecOkLevel +
                ", cpuScoreLevel=" + cpuScoreLevel +
                ", gpuScoreLevel=" + gpuScoreLevel +
                ", memScoreLevel=" + memScoreLevel +
                '}';
    }
}
