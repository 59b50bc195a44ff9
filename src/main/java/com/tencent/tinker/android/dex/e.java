package com.tencent.tinker.android.dex;

/**
 * An annotation_set_item: the offsets of its annotation items.
 */
public final class e
{
  public final int[] a;

  public e(int[] paramArrayOfInt)
  {
    this.a = paramArrayOfInt;
  }
}
