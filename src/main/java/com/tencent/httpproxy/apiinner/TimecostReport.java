/*
 * Read-only int timing values, with getTS selecting an entry by index.
 */
package com.tencent.httpproxy.apiinner;

public abstract interface TimecostReport
{
  public abstract int getM3U8();

  public abstract int getTS(int index);

  public abstract int getkey();

  public abstract int getvinfo();

  public abstract int syncTime();
}
