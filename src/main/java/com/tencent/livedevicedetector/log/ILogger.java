/*
 * Pluggable log sink; once installed through setLogger, Logger sends every call here.
 */
package com.tencent.livedevicedetector.log;

/**
 * 外部暴露的 Logger 接口
 */
public interface ILogger {
    void debug(String tag, String msg);
    void info(String tag, String msg);
    void warn(String tag, String msg);
    void error(String tag, String msg);
}
