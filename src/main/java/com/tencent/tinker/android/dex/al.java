package com.tencent.tinker.android.dex;

/**
 * A type_id_item: the string index of the type's descriptor.
 */
public final class al
{
  public final int a;

  public al(int paramInt)
  {
    this.a = paramInt;
  }
}
