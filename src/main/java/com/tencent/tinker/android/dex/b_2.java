package com.tencent.tinker.android.dex;

/**
 * An annotation_set_ref_list: the offsets of its annotation sets (0 for none).
 */
public final class b_2
{
  public final int[] a;

  public b_2(int[] paramArrayOfInt)
  {
    this.a = paramArrayOfInt;
  }
}
