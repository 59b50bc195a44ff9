/*
 * Per log category, tracks the rotating file index and that file's last-modified time.
 */
package com.tencent.qqlivebroadcast.log;

final class LogFileIndex {
  public long lastModified;
  public int index;
}
