package com.tencent.tinker.android.dex;

/**
 * An encoded_array_item: the bytes of its encoded_array (size and values).
 */
public final class x
{
  public final byte[] a;

  public x(byte[] paramArrayOfByte)
  {
    this.a = paramArrayOfByte;
  }
}
