package com.tencent.tinker.android.dex;

/**
 * An annotation_item: the visibility and the bytes of its encoded_annotation.
 */
public final class a_2
{
  public final byte a;
  public final byte[] b;

  public a_2(byte paramByte, byte[] paramArrayOfByte)
  {
    this.a = paramByte;
    this.b = paramArrayOfByte;
  }
}
