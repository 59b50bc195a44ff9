package com.tencent.tinker.android.dex;

/**
 * A debug_info_item: the start line, the parameter name string indexes (-1 for none) and the
 * state machine bytes, up to and including DBG_END_SEQUENCE.
 */
public final class d
{
  public final int a;
  public final int[] b;
  public final byte[] c;

  public d(int paramInt, int[] paramArrayOfInt, byte[] paramArrayOfByte)
  {
    this.a = paramInt;
    this.b = paramArrayOfInt;
    this.c = paramArrayOfByte;
  }
}
