package com.tencent.tinker.android.dex;

/**
 * An encoded_array_item: the bytes of its encoded_array (size and values).
 */
public final class EncodedArray
{
  public final byte[] bytes;

  public EncodedArray(byte[] encoded)
  {
    this.bytes = encoded;
  }
}
