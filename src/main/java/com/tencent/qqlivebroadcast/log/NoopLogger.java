/*
 * Inert FileLogger: the empty process name makes the base constructor return early, and flush
 * returns false.
 */
package com.tencent.qqlivebroadcast.log;

import com.tencent.qqlivebroadcast.log.config.LogConfig;

public class NoopLogger extends FileLogger {

  public NoopLogger(){
    // 传入空的将不进行任何的处理
    super("", true, "", new LogConfig());
  }

  @Override
  public boolean flush(final long timeout) {
    return false;
  }
}
