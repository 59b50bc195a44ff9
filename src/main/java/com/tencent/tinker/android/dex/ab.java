package com.tencent.tinker.android.dex;

/**
 * A proto_id_item: shorty string index, return type index and parameters type_list offset.
 */
public final class ab
{
  public final int a;
  public final int b;
  public final int c;

  public ab(int paramInt1, int paramInt2, int paramInt3)
  {
    this.a = paramInt1;
    this.b = paramInt2;
    this.c = paramInt3;
  }
}
