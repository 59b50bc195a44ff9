package com.tencent.qqlivebroadcast.log;

import java.io.BufferedWriter;

/**
 * an internal class that wraps a BufferedWriter,
 * with the written size and the last write time.
 */
final class LogWriter {
  public final BufferedWriter writer;
  public long bytesWritten; // 使用字节的方式 暂时认为有多少
  public long lastUsedTime;

  /**
   * size seeds the count with the existing file length.
   */
  public LogWriter(final BufferedWriter writer, long size) {
    this.writer = writer;
    this.bytesWritten = size;
    touch();
  }

  /**
   * Marks the writer as in use so closeIdleWriters keeps it open.
   */
  public void touch() {
    lastUsedTime = currentTimeMillis();
  }

  public static long currentTimeMillis() {
    return System.currentTimeMillis();
  }

}
