package com.tencent.tinker.android.dex;

/**
 * A type_list: the type indexes.
 */
public final class l
{
  public final short[] a;

  public l(short[] paramArrayOfShort)
  {
    this.a = paramArrayOfShort;
  }
}
