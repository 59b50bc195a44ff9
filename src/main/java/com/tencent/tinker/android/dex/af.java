package com.tencent.tinker.android.dex;

/**
 * A method_id_item: class type index, proto index and name string index.
 */
public final class af
{
  public final int a;
  public final int b;
  public final int c;

  public af(int paramInt1, int paramInt2, int paramInt3)
  {
    this.a = paramInt1;
    this.b = paramInt2;
    this.c = paramInt3;
  }
}
