/*
 * A plain holder for one encoded packet's bytes, byte count, timestamp and flags.
 */
package com.tencent.qqlivebroadcast.component.encoder.objects;

public class EncodedPacket
{
  public int flags;
  public long timestamp;
  public int size;
  public byte[] data;
}
