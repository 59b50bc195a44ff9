package com.tencent.tinker.android.dex;

/**
 * A field_id_item: class type index, field type index and name string index.
 */
public final class ad
{
  public final int a;
  public final int b;
  public final int c;

  public ad(int paramInt1, int paramInt2, int paramInt3)
  {
    this.a = paramInt1;
    this.b = paramInt2;
    this.c = paramInt3;
  }
}
