/*
 * Static, process-wide settings for the danmaku library: an application context, a log callback
 * handed on to Logger, and an executor.
 */
package com.tencent.chickendinnerdanmaku.config;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 *  弹幕配置信息
 */
public class DanmakuConfig {

    private static Context context;

    private static Executor executor;

    public static void setContext(Context context) {
        // Null is ignored, keeping any earlier value; storing the application context keeps the
        // static field from holding an Activity.
        if (context != null) {
            DanmakuConfig.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     *  输入弹幕日志接口
     */
    public static void setLogCallback(LogCallback callback) {
        Logger.setCallback(callback);
    }

    public static void setExecutor(Executor executor) {
        DanmakuConfig.executor = executor;
    }

}
