/*
 * Static front for logging: each method forwards a tag, a message and a numeric level to
 * LogManager. It uses an empty tag when none is given and a stack trace string for a Throwable.
 * init and setUploadCallback pass setup and the given config straight to LogManager.
 */
package com.tencent.qqlivebroadcast.log;

import android.content.Context;
import android.util.Log;

import com.tencent.qqlivebroadcast.log.config.LogConfig;

/**
 * Logger对象用于记录程序中的日志
 *
 */
public final class Logger {
    public static void init(Context context, String channel,
        Boolean channelMatches, String appName, LogConfig config) {
        LogManager.initialize(context, channel, channelMatches, appName,
            config);
    }

    public static void setUploadCallback(LogConfig fileConfig) {
        LogManager.applyConfig(fileConfig);
    }

    public static void logError(String tag, String info) {
        // Levels passed here: 0 verbose, 1 debug, 2 info, 3 warn, 4 error.
        LogManager.log(tag, info, 4);
    }

    public static void logError(String info) {
        LogManager.log("", info, 4);
    }

    public static void logError(Throwable e) {
        // Logs the full stack trace text, not only the message.
        LogManager.log("", Log.getStackTraceString(e), 4);
    }

    public static void logError(String tag, Throwable t) {
        LogManager.log(tag, Log.getStackTraceString(t), 4);
    }

    public static void logInfo(String tag, String info) {
        LogManager.log(tag, info, 2);
    }

    public static void logInfo(String info) {
        LogManager.log("", info, 2);
    }

    /**
     * 安全的打印格式化日志,格式化失败时打印原始字符串
     */
    public static void logInfoSafe(String logTag, String formatInfo, Object... args) {
        // A null format logs nothing. A format failure, such as "%d" given a string, logs the raw
        // format text instead.
        if (formatInfo != null) {
            String info;
            try {
                info = String.format(formatInfo, args);
            } catch (Throwable e) {
                info = formatInfo;
                e.printStackTrace();
            }
            Logger.logInfo(logTag, info);
        }
    }

    public static void logVerbose(String tag, String info) {
        LogManager.log(tag, info, 0);
    }

    public static void logVerbose(String info) {
        LogManager.log("", info, 0);
    }

    public static void logWarn(String tag, String info) {
        LogManager.log(tag, info, 3);
    }

    public static void logWarn(String info) {
        LogManager.log("", info, 3);
    }

    public static void logDebug(String tag, String info) {
        LogManager.log(tag, info, 1);
    }

    public static void logDebug(String info) {
        LogManager.log("", info, 1);
    }

    /**
     * 打印格式化日志
     */
    public static void logInfoFormatted(String logTag, String formatInfo,
        Object... args) {
        if (formatInfo != null) {
            // Unlike logInfoSafe, a bad format or argument throws to the caller and nothing is
            // logged.
            String info = String.format(formatInfo, args);
            Logger.logInfo(logTag, info);
        }
    }
}
