/*
 * Static facade that creates the FileLogger singleton, caches it, and forwards log and config
 * calls to it.
 */
package com.tencent.qqlivebroadcast.log;

import android.content.Context;

import com.tencent.qqlivebroadcast.log.config.LogConfig;

public class LogManager {
  private static FileLogger logger;

  public static void initialize(Context context, String process, Boolean formatLogcat,
                                String logDirParam, LogConfig config) {
    FileLogger.initialize(context, process, formatLogcat, logDirParam, config);
    // May still hold a NoopLogger if context was null or process empty.
    logger = FileLogger.getInstance();
  }

  public static void log(String tag, String message, final int level) {
    // Logs sent before initialize are dropped.
    if(logger!=null)logger.log(tag,message,level);
  }

  public static void applyConfig(LogConfig config){
    // Requires initialize first, since logger is used without a null check.
    logger.applyConfig(config);
  }


}
