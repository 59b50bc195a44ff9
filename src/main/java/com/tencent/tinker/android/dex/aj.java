package com.tencent.tinker.android.dex;

/**
 * A section header: the map_list type code, whether its items start on 4-byte boundaries, the item
 * count, the offset and the byte count.
 */
public final class aj
{
  public final int a;
  public final boolean b;
  public int c;
  public int d;
  public int e;

  public aj(int paramInt)
  {
    this.a = paramInt;
    // The header, the id tables, map_list, type_list, the annotation sets, code and annotations
    // directories are 4-byte aligned; class data, string data, debug info, annotations and encoded
    // arrays are not.
    this.b = ((paramInt < 0x2000) || (paramInt == 0x2001) || (paramInt == 0x2006));
  }
}
