/*
 * Sink that Logger forwards tagged messages to, one method per severity, once registered through
 * DanmakuConfig.
 */
package com.tencent.chickendinnerdanmaku.config;

/**
 *  日志接口
 */
public interface LogCallback {

    void error(String tag, String text);

    void info(String tag, String text);

    void warn(String tag, String text);

    void debug(String tag, String text);

}
