/*
 * Holds logging settings as public mutable fields with defaults. clone returns Object's
 * field-by-field copy, which gives a separate copy because every field is a primitive or an
 * immutable String.
 */
package com.tencent.qqlivebroadcast.log.config;

public class LogConfig implements Cloneable {
    // 安卓Log的级别
    public int  logLevel     = 2;
    // 日志前缀
    public String logPrefix  = "";
    // 本地最大日志数量
    public long maxLogCount = 10 * 1000;
    public long maxLogAge   = 10 * 1000;
    // 日志过期天数
    public long retentionDays = 10;
    // 日志文件的最大大小
    public long maxFileSize = 10 * 1024 * 1024;
    // 日志过期时间（小时）
    public long logHours    = 48;
    // 日志目录
    public String logDir     = ".log/";
    // 缓冲区大小
    public long    bufferSize  = 4096;
    // 缓存的文件的最大总大小
    public long    maxTotalSize= 50 * 1024 * 1024;

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
